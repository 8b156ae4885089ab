/*
 * Wraps a GifDrawable as a resource. recycle stops playback and tears down the drawable's frame
 * loader. prepareDrawable readies the current frame bitmap for drawing. The reported size is the
 * GIF decoder's byte size plus the loader's frame size.
 */
package unnamed;

import android.graphics.Bitmap;

public class GifDrawableTarget extends ViewTarget<GifDrawable> {
    public GifDrawableTarget(GifDrawable view) {
        super(view);
    }

    @Override
    public void recycle() {
        GifDrawable gifDrawable = (GifDrawable) this.resource;
        gifDrawable.stop();
        gifDrawable.isRecycled = true;
        // Release the frame loader's callbacks, targets, cached frame and decoder
        FrameLoader frameLoader = gifDrawable.state.frameLoader;
        frameLoader.callbacks.clear();
        // The first frame goes back to the bitmap pool so its memory can be reused. Nulling the
        // field keeps the same bitmap from being put into the pool a second time.
        Bitmap firstFrame = frameLoader.firstFrame;
        if (firstFrame != null) {
            frameLoader.bitmapPool.put(firstFrame);
            frameLoader.firstFrame = null;
        }
        frameLoader.isRunning = false;
        // The current, next and pending frame targets are each cleared through the request manager
        // and then nulled, so a second recycle skips them.
        FrameLoader.FrameTarget current = frameLoader.current;
        if (current != null) {
            frameLoader.requestManager.clear(current);
            frameLoader.current = null;
        }
        FrameLoader.FrameTarget next = frameLoader.next;
        if (next != null) {
            frameLoader.requestManager.clear(next);
            frameLoader.next = null;
        }
        FrameLoader.FrameTarget pendingTarget = frameLoader.pendingTarget;
        if (pendingTarget != null) {
            frameLoader.requestManager.clear(pendingTarget);
            frameLoader.pendingTarget = null;
        }
        // isCleared is set only after the callbacks, all targets and the decoder have been
        // released.
        frameLoader.gifDecoder.clear();
        frameLoader.isCleared = true;
    }

    @Override
    public void prepareDrawable() {
        ((GifDrawable) this.resource).getCurrentFrame().prepareToDraw();
    }

    @Override
    public int getSize() {
        FrameLoader frameLoader = ((GifDrawable) this.resource).state.frameLoader;
        // For example, a decoder reporting 4000 bytes plus a frameSize of 1000 gives 5000.
        return frameLoader.gifDecoder.getByteSize() + frameLoader.frameSize;
    }

    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }
}
