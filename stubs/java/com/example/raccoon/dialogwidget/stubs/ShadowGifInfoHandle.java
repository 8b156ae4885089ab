// Robolectric shadow standing in for android-gif-drawable's native library (libpl_droidsonroids_gif.so,
// a device part that a JVM cannot load), as ShadowSignValid does for SignValid's. It is registered
// in src/test/resources/robolectric.properties (shadows=), so it applies under Robolectric only; on
// a device the real library runs.
package com.example.raccoon.dialogwidget.stubs;

import android.graphics.Bitmap;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The native decoder's calls a GifDrawable makes on a GIF file: the frames are decoded with the
 * JDK's GIF reader and drawn over each other as the GIF's image descriptors say.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
public class ShadowGifInfoHandle {
    private static final AtomicLong handles = new AtomicLong();
    private static final Map<Long, Frames> opened = new ConcurrentHashMap<>();

    private static class Frames {
        int width;
        int height;
        int[][] pixels;
        int[] millis;
        int current = -1;
    }

    /** Skips the native library load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openFile(String path) throws IOException {
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            reader.setInput(in);
            IIOMetadataNode screen = child(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            Frames frames = new Frames();
            frames.width = Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
            frames.height = Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
            int count = reader.getNumImages(true);
            frames.pixels = new int[count][];
            frames.millis = new int[count];
            BufferedImage canvas = new BufferedImage(frames.width, frames.height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = canvas.createGraphics();
            for (int i = 0; i < count; i++) {
                IIOMetadataNode image = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode at = child(image, "ImageDescriptor");
                IIOMetadataNode control = child(image, "GraphicControlExtension");
                // Each frame is drawn over the canvas left by all earlier frames; the GIF disposal
                // method in the GraphicControlExtension is never applied, so frames that ask to
                // restore the background or the previous image still composite over what came
                // before.
                g.drawImage(reader.read(i), Integer.parseInt(at.getAttribute("imageLeftPosition")),
                        Integer.parseInt(at.getAttribute("imageTopPosition")), null);
                frames.pixels[i] = canvas.getRGB(0, 0, frames.width, frames.height, null, 0, frames.width);
                frames.millis[i] = control == null ? 0 : Integer.parseInt(control.getAttribute("delayTime")) * 10;
            }
            long handle = handles.incrementAndGet();
            opened.put(handle, frames);
            return handle;
        } finally {
            reader.dispose();
        }
    }

    private static IIOMetadataNode child(org.w3c.dom.Node tree, String name) {
        return (IIOMetadataNode) ((IIOMetadataNode) tree).getElementsByTagName(name).item(0);
    }

    private static long draw(Frames frames, int index, Bitmap bitmap) {
        frames.current = index;
        bitmap.setPixels(frames.pixels[index], 0, frames.width, 0, 0, frames.width, frames.height);
        return frames.millis[index];
    }

    /** Draws the next frame; returns how long it shows. */
    @Implementation
    protected static long renderFrame(long handle, Bitmap bitmap) {
        Frames frames = opened.get(handle);
        return draw(frames, (frames.current + 1) % frames.pixels.length, bitmap);
    }

    @Implementation
    protected static void seekToFrame(long handle, int index, Bitmap bitmap) {
        draw(opened.get(handle), index, bitmap);
    }

    @Implementation
    protected static int getCurrentFrameIndex(long handle) {
        return opened.get(handle).current;
    }

    @Implementation
    protected static int getFrameDuration(long handle, int index) {
        return opened.get(handle).millis[index];
    }

    @Implementation
    protected static int getNumberOfFrames(long handle) {
        return opened.get(handle).pixels.length;
    }

    @Implementation
    protected static int getWidth(long handle) {
        return opened.get(handle).width;
    }

    @Implementation
    protected static int getHeight(long handle) {
        return opened.get(handle).height;
    }

    @Implementation
    protected static void free(long handle) {
        opened.remove(handle);
    }
}
