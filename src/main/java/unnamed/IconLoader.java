/*
 * Provides static bitmap helpers that can be chained. loadIcon gets an app's icon drawable,
 * toBitmap renders it, roundBitmap clips it into a new bitmap and saveBitmap writes it to a file.
 * Missing apps and null bitmaps give null or false instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap utilities of the widget views: app icons, drawable to bitmap, rounded corners, saving to a
 * file.
 */
public final class IconLoader {
    private IconLoader() {
    }

    /** The launcher icon of the installed app pkg from the PackageManager; null when it is not installed. */
    public static Drawable loadIcon(Context context, String pkg) {
        try {
            // A package name that is not installed is caught below and gives null.
            return context.getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The drawable drawn at its intrinsic size (1x1 when it has none); a BitmapDrawable's own bitmap. */
    public static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned rather than a copy, so changes to the result
        // affect that drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The size is clamped to at least 1, because drawables with no intrinsic size report -1
        // and createBitmap rejects sizes under 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A copy of the bitmap with corners rounded by radius pixels (null stays null). */
    public static Bitmap roundBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        // The result is always ARGB_8888, so the transparent corners can exist even when the
        // source has no alpha.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP has no visible effect here, because the round rect exactly covers the bitmap. With
        // a radius of 0 the result is a square copy.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return out;
    }

    /** Writes the bitmap to file (its folder is created); false when nothing could be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return false;
        }
        File dir = file.getParentFile();
        // Creates any missing parent folders before the file is opened.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // try-with-resources closes the stream on both success and failure. The result of compress
        // is returned directly.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
