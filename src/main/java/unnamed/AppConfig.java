/*
 * The constructor binds a layout to one widget record and reads that widget's kind and host
 * options once. The colour setters turn style strings into ints through parseColor, which falls
 * back to fixed defaults when a string is not a valid colour. The background setters only record
 * state (picture path, bubble colour, radius, pill), and each one redraws the whole
 * R.id.widget_background bitmap, so the order of calls decides the final radius. Decoding and
 * drawing take their size from widgetSize, so a host that gives no options gets the fallback size.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.Weather;

import java.io.FileInputStream;
import java.io.IOException;

import org.litepal.LitePal;

/**
 * The RemoteViews base of every widget view and list item: the widget record, its kind, and the
 * style helpers that turn WidgetStyle values (colour strings, dp sizes, font types) into
 * RemoteViews actions.
 */
public abstract class AppConfig extends RemoteViews {

    /** Theme colours as "#RRGGBB", set by App at start-up. */
    public static String firstColorHex;
    public static String secondColorHex;
    /** Configuration.UI_MODE_NIGHT_* of the app (0 while dark mode is not followed), set by App. */
    public static int uiNightMode;

    /** Icons and secondary text when the style sets no colour (dark grey). */
    public static final String DEFAULT_COLOR = "#FF424242";
    /** Text when the style sets no font colour (near black, readable on the white bubble). */
    public static final String DEFAULT_FONT_COLOR = "#FF212121";
    /** Icon type 0: dark icons (DEFAULT_COLOR); 1: light icons (white). */
    public static final int DEFAULT_ICON_TYPE = 0;
    /** Bubble when the style sets no bubble colour. */
    private static final String DEFAULT_BUBBLE_COLOR = "#FFFFFFFF";
    /** Drawing size in dp when the host gives no widget size (previews, tests). */
    private static final int FALLBACK_WIDTH_DP = 250, FALLBACK_HEIGHT_DP = 110;

    public Context context;
    public AppWidget widget;
    public WidgetType widgetType;
    /** The host's options of this widget (size), empty when it gives none. */
    public Bundle options;

    // What R.id.widget_background shows: the picture below, the bubble colour over it. null = not set.
    private String bubbleColor;
    private String backgroundPath;
    private int cornerRadiusDp = -1; // -1: no radius given yet
    /**
     * True only after setBubbleColor found no radius given; the radius is then half the bitmap
     * height, which gives round ends.
     */
    private boolean pill;

    public AppConfig(Context context, AppWidget widget, int layoutId) {
        super(context.getPackageName(), layoutId);
        this.context = context;
        this.widget = widget;
        // The kind is decoded once here; subclasses read widgetType instead of the raw type value.
        this.widgetType = WidgetType.of(widget.getAppWidgetType());
        // Read once at construction, so a resize after that is not seen by this instance.
        this.options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widget.getAppWidgetId());
    }

    /**
     * The list's service gets this widget with its intent; the data Uri keeps the intents of two
     * widgets apart, since the host reuses a factory for an equal intent.
     */
    @Override
    public void setRemoteAdapter(int viewId, Intent intent) {
        intent.putExtra("AW_PROVIDER_WIDGET_DATA", widget);
        // toUri keeps only plain extras (not the widget), so the id is what tells them apart.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget.getAppWidgetId());
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        super.setRemoteAdapter(viewId, intent);
    }

    /** The default double-tap action: opens the design screen for this widget. */
    public void refreshWidget(Context context, AppWidget widget) {
        try {
            String design = "com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity";
            // The event is logged before the start, so it is recorded even when the start then
            // fails.
            AnalyticsHelper.logEvent(design);
            // The activity is named by a string, so a wrong name fails only at run time, inside
            // the catch below; NEW_TASK is required when the context is not an activity.
            context.startActivity(new Intent().setClassName(context, design)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("AW_PROVIDER_WIDGET_DATA", widget));
        } catch (Exception e) {
            // A failed start is printed and swallowed, so the widget's click handling carries on.
            e.printStackTrace();
        }
    }

    /** Rounded bubble of the colour (radius in dp) behind the content. */
    public void setBubbleBackground(String color, int radius) {
        bubbleColor = color == null ? "" : color;
        // Sets the radius and clears pill, so an explicit radius here always wins over an earlier
        // setBubbleColor.
        cornerRadiusDp = radius;
        pill = false;
        drawBackground();
    }

    /** The bubble in this colour: with the radius given before, else with fully rounded ends (pill), as the chip kinds use. */
    public void setBubbleColor(String color) {
        bubbleColor = color == null ? "" : color;
        // Example: with no radius given yet (-1), the bubble becomes a pill; after
        // setBubbleBackground(c, 8) it keeps the 8 dp radius.
        pill = cornerRadiusDp < 0;
        drawBackground();
    }

    /** Picture file under the bubble, cropped to the widget and rounded (radius in dp). */
    public void setBackgroundImage(String path, int radius) {
        backgroundPath = path;
        // pill is left unchanged here, so if setBubbleColor has already chosen pill ends, this
        // radius is not used for drawing.
        cornerRadiusDp = radius;
        drawBackground();
    }

    public void setTextColor(int viewId, String color) {
        setTextColor(viewId, parseColor(color, DEFAULT_FONT_COLOR));
    }

    /** The colour, else defaultColor, else DEFAULT_FONT_COLOR. */
    public void setTextColor(int viewId, String color, String defaultColor) {
        // A non-empty defaultColor goes to Color.parseColor unchecked, so it must itself be a
        // valid colour string.
        setTextColor(viewId, parseColor(color, valueOrDefault(defaultColor, DEFAULT_FONT_COLOR)));
    }

    /**
     * Text in the style's font type: fontType % 4 is the Typeface style (0 normal, 1 bold,
     * 2 italic, 3 bold italic), fontType / 4 the family (0 default, 1 sans-serif, 2 serif,
     * 3 monospace).
     */
    public void setTextWithFont(int viewId, String text, int fontType) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Example: fontType 9 gives 9 & 3 = 1 (bold) and (9 >> 2) & 3 = 2 (serif). Both masks wrap
        // larger values, so 17 gives bold in the default family.
        span.setSpan(new StyleSpan(fontType & 3), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int family = (fontType >> 2) & 3;
        // Family 0 adds no TypefaceSpan, so the view keeps its own font.
        if (family != 0) {
            String[] families = {null, "sans-serif", "serif", "monospace"};
            span.setSpan(new TypefaceSpan(families[family]), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        setTextViewText(viewId, span);
    }

    public void setTextOrDefault(int viewId, String text, String defaultText) {
        setTextViewText(viewId, valueOrDefault(text, defaultText));
    }

    /** The drawable tinted with the colour (DEFAULT_COLOR when unset), as a bitmap. */
    public void setTintedIcon(Context c, int viewId, int drawableRes, String color) {
        // mutate keeps the colour filter on this copy rather than on the drawable's shared state.
        Drawable drawable = c.getResources().getDrawable(drawableRes, c.getTheme()).mutate();
        // Drawables without an intrinsic size report -1; clamping to 1 keeps createBitmap from
        // throwing.
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        // SRC_IN keeps the icon's alpha and replaces its colours with the tint, so only the shape
        // shows.
        drawable.setColorFilter(new PorterDuffColorFilter(parseColor(color, DEFAULT_COLOR), PorterDuff.Mode.SRC_IN));
        drawable.draw(new Canvas(bitmap));
        setImageViewBitmap(viewId, bitmap);
    }

    /** Colour filter on an ImageView (DEFAULT_COLOR when unset). */
    public void setImageTint(int viewId, String color) {
        setInt(viewId, "setColorFilter", parseColor(color, DEFAULT_COLOR));
    }

    /** Picture file, scaled down to the widget size; the app icon when it cannot be read. */
    public void setImage(Context c, int viewId, String path) {
        int[] size = widgetSize(c);
        // The picture is sampled toward the widget's pixel size while decoding, so a large photo
        // is not loaded at full size.
        setImage(c, viewId, decode(path, size[0], size[1]), R.mipmap.ic_app_default);
    }

    public void setImage(Context c, int viewId, Bitmap bitmap, int defaultRes) {
        if (bitmap != null) {
            setImageViewBitmap(viewId, bitmap);
        } else {
            setImageViewResource(viewId, defaultRes);
        }
    }

    /** Gravity of a LinearLayout, RelativeLayout or TextView. */
    public void setGravity(int viewId, int gravity) {
        setInt(viewId, "setGravity", gravity);
    }

    /** The same padding (dp) on all sides. */
    public void setImagePadding(int viewId, int padding) {
        int px = CalendarHelper.dpToPx(context, padding);
        setViewPadding(viewId, px, px, px, px);
    }

    /** Time zone id of a TextClock; empty means the system zone. */
    public void setTimeZone(int viewId, String timeZone) {
        // TextClock takes null as the system zone, so empty input is mapped to null.
        setString(viewId, "setTimeZone", TextUtils.isEmpty(timeZone) ? null : timeZone);
    }

    /** DateFormat pattern of a TextClock, in 12- and 24-hour mode alike. */
    public void setClockFormat(int viewId, String format) {
        // Both formats are set because TextClock picks one of them from the system's 24-hour
        // setting.
        setCharSequence(viewId, "setFormat12Hour", format);
        setCharSequence(viewId, "setFormat24Hour", format);
    }

    public String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /** The stored Weather row of this widget's city (WeatherDataService keeps one per cityid), or null. */
    public Weather getWeather() {
        String cityId = widget.getWidgetFeature().getCityId();
        // No city id means no lookup and a null result; a city whose row is not stored also gives
        // null.
        return TextUtils.isEmpty(cityId) ? null : LitePal.where("cityid = ?", cityId).findFirst(Weather.class);
    }

    /** Plain background colour of one view (transparent when invalid). */
    public void setItemBackground(int viewId, String color) {
        setInt(viewId, "setBackgroundColor", parseColor(color, "#00000000"));
    }

    /** The icon colour when valid, else the default of the icon type (see DEFAULT_ICON_TYPE). */
    public String getIconColorString(String color, int iconType) {
        if (ColorUtils.isValidColor(color)) return color;
        // Any icon type other than 1 gets the dark default; for example, 2 gives DEFAULT_COLOR.
        return iconType == 1 ? "#FFFFFFFF" : DEFAULT_COLOR;
    }

    private static int parseColor(String color, String fallback) {
        // When color is invalid, the fallback goes to Color.parseColor unchecked, so the fallback
        // must be a valid colour string.
        return Color.parseColor(ColorUtils.isValidColor(color) ? color : fallback);
    }

    /** Widget size in px from the host's options (portrait: min width x max height), else the fallback. */
    private int[] widgetSize(Context c) {
        boolean portrait = c.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        // In landscape the choice swaps to max width and min height.
        int w = options == null ? 0 : options.getInt(portrait ? AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH : AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int h = options == null ? 0 : options.getInt(portrait ? AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT : AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        // One missing dimension replaces both: a host giving a width of 300 but no height draws at
        // 250 x 110 dp.
        if (w <= 0 || h <= 0) {
            w = FALLBACK_WIDTH_DP;
            h = FALLBACK_HEIGHT_DP;
        }
        return new int[]{CalendarHelper.dpToPx(c, w), CalendarHelper.dpToPx(c, h)};
    }

    /** The file decoded with a sample size that keeps it near w x h; null when missing or unreadable. */
    private static Bitmap decode(String path, int w, int h) {
        if (TextUtils.isEmpty(path)) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decodeFile(path, o);
        // A missing or undecodable file leaves no positive bounds here, and the method returns
        // null.
        if (o.outWidth <= 0 || o.outHeight <= 0) return null;
        o.inSampleSize = 1;
        // Example: a 4000 x 3000 file for an 800 x 300 px target. Sample size 2 gives 2000 x 1500
        // and 4 gives 1000 x 750, but 8 would give 500 x 375, narrower than 800, so 4 is used. A
        // file larger than the target stays at least the target size on both sides.
        while (o.outWidth / (o.inSampleSize * 2) >= w && o.outHeight / (o.inSampleSize * 2) >= h) {
            o.inSampleSize *= 2;
        }
        // The same Options object is reused, so the second pass decodes the pixels with the chosen
        // sample size.
        o.inJustDecodeBounds = false;
        return decodeFile(path, o);
    }

    /** decodeStream over the file (BitmapFactory.decodeFile's own close fails on a JVM host). */
    private static Bitmap decodeFile(String path, BitmapFactory.Options o) {
        // try-with-resources closes the stream after success and after an IOException alike; a
        // missing file gives null.
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            return null;
        }
    }

    /** Draws the picture (centre-cropped) and then the bubble colour, both rounded, into R.id.widget_background. */
    private void drawBackground() {
        int[] size = widgetSize(context);
        int w = size[0], h = size[1];
        Bitmap picture = decode(backgroundPath, w, h);
        // With no picture and no bubble set, the background view is left untouched.
        if (picture == null && bubbleColor == null) return;
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        RectF rect = new RectF(0, 0, w, h);
        // Example: a pill on a 300 px high bitmap uses a 150 px radius; a negative radius counts
        // as 0, which gives square corners.
        float radius = pill ? h / 2f : CalendarHelper.dpToPx(context, Math.max(0, cornerRadiusDp));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (picture != null) {
            // The larger ratio makes the picture cover both sides. Example: an 800 x 300 target
            // and a 1000 x 750 picture give scale 0.8, so the picture becomes 800 x 600 and is
            // shifted up 150 px to centre the crop.
            float scale = Math.max(w / (float) picture.getWidth(), h / (float) picture.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - picture.getWidth() * scale) / 2f, (h - picture.getHeight() * scale) / 2f);
            BitmapShader shader = new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setShader(null);
        }
        // The bubble colour is drawn over the picture, so a translucent colour tints it and an
        // opaque colour hides it.
        if (bubbleColor != null) {
            paint.setColor(parseColor(bubbleColor, DEFAULT_BUBBLE_COLOR));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        // Each call replaces the whole bitmap and decodes the picture again.
        setImageViewBitmap(R.id.widget_background, out);
    }
}
