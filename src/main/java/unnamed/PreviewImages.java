/*
 * Turns widget records into Views outside a home screen. renderWidget and renderPreview look up a
 * kind's card class in WidgetType and create it by reflection. Kinds without a card fall back to
 * createView, which applies the widget's RemoteViews into a FrameLayout. getPreviewBitmap keeps
 * the backdrop in two static fields shared by all callers. A failed wallpaper read is retried on
 * every call, so access granted later takes effect, while the gradient is drawn at most once.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Widget views as ordinary Views, for the kind gallery, the restore list and the design screen:
 * a widget's RemoteViews applied into a View, sample widgets for the kinds' preview cards, and the
 * desktop picture shown behind them.
 */
public final class PreviewImages {

    /**
     * The preview card of one widget kind (WidgetType.previewClass): the kind's widget as a View
     * (lists filled in place, since a remote adapter does not fill outside a host) and a sample of
     * the kind with preset colours and texts, scaled to 0.9.
     */
    public interface CardViewCreator {
        /**
         * Builds the View of a stored widget of this kind; renderWidget calls it in place of
         * createView.
         */
        View createView(Context context, AppWidget appWidget);

        /**
         * Builds the gallery sample of this kind; renderPreview calls it in place of the default
         * sample.
         */
        View createPreview(Context context);
    }

    /** Largest width of the desktop picture kept in memory. */
    private static final int MAX_PICTURE_WIDTH = 720;
    /**
     * Set once a wallpaper has been read, then returned for the rest of the process. It stays null
     * while reading fails.
     */
    private static Bitmap wallpaper;
    /**
     * Drawn once and kept, but returned only while no wallpaper has been read.
     */
    private static Bitmap placeholder;

    private PreviewImages() {
    }

    /**
     * The widget's RemoteViews applied into a View, wrapped in a FrameLayout (the wrapper is the
     * parent the layout's params are read for).
     */
    public static View createView(Context context, AppWidget appWidget) {
        BaseWidgetView widgetView = FrameWorkWidget.createWidget(context, appWidget);
        widgetView.prepare();
        FrameLayout wrapper = new FrameLayout(context);
        // Inflated as a home screen does, without an AppCompat screen's view factory (its
        // AppCompat views refuse RemoteViews' calls such as setImageBitmap).
        wrapper.addView(widgetView.apply(context.getApplicationContext(), wrapper));
        // The new wrapper is returned, not the inflated view, so callers get a View without a
        // parent that they can add anywhere.
        return wrapper;
    }

    /**
     * A sample widget of the creator's kind: not stored, with a default WidgetStyle and
     * WidgetFeature that the creator then changes.
     */
    public static AppWidget getAppWidget(CardViewCreator creator) {
        // kindOf throws unless the creator's class is exactly some WidgetType's previewClass.
        return sampleWidget(kindOf(creator));
    }

    /** The desktop picture behind the previews: the wallpaper when readable, else a gradient. */
    public static synchronized Bitmap getPreviewBitmap(Context context) {
        // The method is synchronized because both caches are shared statics; two first calls would
        // otherwise both load or draw.
        if (wallpaper == null) {
            wallpaper = loadWallpaper(context);
        }
        if (wallpaper != null) {
            return wallpaper;
        }
        if (placeholder == null) {
            placeholder = drawPlaceholder(context);
        }
        return placeholder;
    }

    /** Shows drawable resId in the ImageView viewId of a preview. */
    public static void setImage(View view, int viewId, int resId) {
        ((ImageView) view.findViewById(viewId)).setImageResource(resId);
    }

    /** A stored widget as a View: through its kind's card when the kind has one. */
    public static View renderWidget(Context context, AppWidget appWidget) {
        // WidgetType.of maps the stored type number to its kind. A new card object is made on
        // every call.
        CardViewCreator creator = newCreator(WidgetType.of(appWidget.getAppWidgetType()));
        return creator != null ? creator.createView(context, appWidget) : createView(context, appWidget);
    }

    /** The gallery sample of a kind: its card's preview, else the default sample scaled to 0.9. */
    public static View renderPreview(Context context, WidgetType type) {
        CardViewCreator creator = newCreator(type);
        if (creator != null) {
            return creator.createPreview(context);
        }
        // Without a card, the sample is a bare AppWidget of the kind rendered through createView.
        View view = createView(context, sampleWidget(type));
        // Scaling changes only how the view is drawn, not its measured size, so the sample looks
        // smaller within the same space.
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        return view;
    }

    private static CardViewCreator newCreator(WidgetType type) {
        // Kinds without a card class get the default rendering.
        if (type.previewClass == null) {
            return null;
        }
        try {
            // The card needs a no-argument constructor; a fresh instance is made for every call.
            return type.previewClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing or failing constructor becomes an unchecked exception that names the kind,
            // so callers need no checked handling.
            throw new IllegalStateException("preview card of " + type, e);
        }
    }

    private static WidgetType kindOf(CardViewCreator creator) {
        for (WidgetType type : WidgetType.values()) {
            // Classes are compared by identity, so a subclass of a card class matches no kind.
            if (type.previewClass == creator.getClass()) {
                return type;
            }
        }
        throw new IllegalArgumentException(creator.getClass().getName() + " is no kind's preview card");
    }

    private static AppWidget sampleWidget(WidgetType type) {
        AppWidget appWidget = new AppWidget();
        // Only the type is set; every other field keeps AppWidget's default.
        appWidget.setAppWidgetType(type.type);
        return appWidget;
    }

    private static Bitmap loadWallpaper(Context context) {
        Drawable drawable;
        try {
            // Any RuntimeException, not only a permission failure, ends with no wallpaper here.
            drawable = WallpaperManager.getInstance(context).getDrawable();
        } catch (RuntimeException e) {
            // Reading the wallpaper needs the storage permission (asked from the design screen).
            return null;
        }
        // A null drawable is handled like an unreadable one.
        if (drawable == null) {
            return null;
        }
        // A bitmap-backed wallpaper is used directly rather than redrawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Already narrow enough, so the system's bitmap is returned as it is.
            if (bitmap.getWidth() <= MAX_PICTURE_WIDTH) {
                return bitmap;
            }
            // Keeps the aspect ratio in integer maths: 1440 x 2560 becomes 720 x 1280. Math.max
            // keeps a very wide, flat picture at least 1 px high.
            int height = Math.max(1, bitmap.getHeight() * MAX_PICTURE_WIDTH / bitmap.getWidth());
            return Bitmap.createScaledBitmap(bitmap, MAX_PICTURE_WIDTH, height, true);
        }
        // Other drawables are rasterized at their intrinsic size.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size, such as a ColorDrawable reporting -1, cannot be
        // rasterized this way, so no wallpaper is used.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Never upscales: a drawable 500 px wide stays 500 wide.
        int scaledWidth = Math.min(width, MAX_PICTURE_WIDTH);
        // For example, 1080 x 1920 gives 720 x 1280.
        int scaledHeight = Math.max(1, height * scaledWidth / width);
        Bitmap bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds fit the whole drawable into the smaller bitmap instead of cropping it.
        drawable.setBounds(0, 0, scaledWidth, scaledHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A screen-shaped picture in the app's two theme colours. */
    private static Bitmap drawPlaceholder(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The width is the screen width capped at 720 and at least 1.
        int width = Math.max(1, Math.min(metrics.widthPixels, MAX_PICTURE_WIDTH));
        // The height keeps the screen's ratio, so 1080 x 2340 gives 720 x 1560. The inner max
        // avoids division by zero.
        int height = Math.max(1, metrics.heightPixels * width / Math.max(1, metrics.widthPixels));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // A diagonal gradient from the primary colour at the top left to the secondary colour at
        // the bottom right. CLAMP only matters outside that span.
        paint.setShader(new LinearGradient(0, 0, width, height,
                ContextCompat.getColor(context, R.color.colorPrimary),
                ContextCompat.getColor(context, R.color.colorSecondary), Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRect(0, 0, width, height, paint);
        return bitmap;
    }
}
