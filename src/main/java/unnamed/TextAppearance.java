/*
 * Reads a text appearance style resource into fields (size, colors, style, typeface, font family,
 * shadow, letter spacing) and applies them to a TextPaint. The typeface is resolved in layers.
 * First a font resource through FontLoader, then a font family name, then the typeface enum.
 * typefaceLoaded and typeface are shared state between getFont, fetchFont and the asynchronous
 * FontLoader callback. updateMeasureState and updateDrawState are the entry points. If the font is
 * not yet available, they paint with a fallback typeface at once and start an asynchronous fetch
 * that reports through a ChainCleaner.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.google.android.material.R;

/**
 * Represents the styling attributes provided by a text appearance resource.
 *
 * <p>TextAppearance presents a set of styles that allow styling of text on a canvas, similar to
 * the options provided by android.text.style
 */
public class TextAppearance {
  private static final String TAG = "TextAppearance";

  /**
   * Values of the android:typeface attribute; any other value falls back to Typeface.DEFAULT in
   * createTypeface.
   */
  private static final int TYPEFACE_SANS = 1;
  private static final int TYPEFACE_SERIF = 2;
  private static final int TYPEFACE_MONOSPACE = 3;

  public final String fontFamilyName;
  public final ColorStateList textColor;
  public float textSize;
  public final int textStyle;
  public final float shadowDx;
  public final float shadowDy;
  public final float shadowRadius;
  public final ColorStateList shadowColor;
  @FontRes // 字体id
  public final int fontFamilyResId;
  public final int typefaceIndex;
  public final boolean hasLetterSpacing;
  public final float letterSpacing;
  public boolean typefaceLoaded = false;
  public Typeface typeface;

  /**
   * @param id TextAppearance style resource id.
   */
  public TextAppearance(Context context, @StyleRes int id) {
    // Reads the attributes through TextAppearance styleable indexes; missing ones take the
    // defaults given here, for example a textSize of 0 and a NORMAL style.
    TypedArray a = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
    textSize = a.getDimension(R.styleable.TextAppearance_android_textSize, 0);
    textColor =
        ThemeResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColor);
    ThemeResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorHint); // no op
    ThemeResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorLink); // no op
    textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
    typefaceIndex = a.getInt(R.styleable.TextAppearance_android_typeface, TYPEFACE_SANS);
    // The app fontFamily attribute takes priority over android:fontFamily when both are present.
    int fontFamilyIndex =
        a.hasValue(R.styleable.TextAppearance_fontFamily)
            ? R.styleable.TextAppearance_fontFamily
            : R.styleable.TextAppearance_android_fontFamily;
    fontFamilyResId = a.getResourceId(fontFamilyIndex, 0);
    fontFamilyName = a.getString(fontFamilyIndex);
    a.getBoolean(R.styleable.TextAppearance_textAllCaps, false); // no op
    shadowColor =
        ThemeResources.getColorStateList(context, a, R.styleable.TextAppearance_android_shadowColor);
    shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
    shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
    shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
    a.recycle();

    // Letter spacing is read from a second styleable, and hasLetterSpacing records whether it was
    // set at all, so applyFont can leave the paint's spacing untouched otherwise.
    TypedArray materialA = context.obtainStyledAttributes(id, R.styleable.MaterialTextAppearance);
    hasLetterSpacing =
        materialA.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
    letterSpacing = materialA.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0);
    materialA.recycle();
  }

  public final void createTypeface() {
    // Only fills typeface when nothing has been resolved yet. The family name is tried first, then
    // the typeface enum with textStyle applied.
    if (typeface == null && fontFamilyName != null) {
      this.typeface = Typeface.create(fontFamilyName, textStyle);
    }
    if (typeface == null) {
      switch (typefaceIndex) {
        case TYPEFACE_SANS:
          this.typeface = Typeface.SANS_SERIF;
          break;
        case TYPEFACE_SERIF:
          this.typeface = Typeface.SERIF;
          break;
        case TYPEFACE_MONOSPACE:
          this.typeface = Typeface.MONOSPACE;
          break;
        default:
          this.typeface = Typeface.DEFAULT;
          break;
      }
      this.typeface = Typeface.create(typeface, textStyle);
    }
  }

  /**
   * Returns the cached result once typefaceLoaded is set. Otherwise it tries to load
   * fontFamilyResId synchronously, ignores lookup failures, and lets createTypeface supply a
   * fallback if loading left typeface null.
   */
  public Typeface getFont(Context context) {
    if (typefaceLoaded) {
      return typeface;
    }
    if (!context.isRestricted()) {
      try {
        // No callback or handler is passed, so this is a blocking load.
        typeface = FontLoader.loadFont(context, fontFamilyResId, new TypedValue(), Typeface.NORMAL, null, null, false, false);
        if (typeface != null) {
          typeface = Typeface.create(typeface, textStyle);
        }
      } catch (UnsupportedOperationException e) { // Expected if it is not a font resource.
      } catch (Resources.NotFoundException e) {
        // Expected if it is not an id at all.
      } catch (Exception e) {
        Log.d(TAG, "Error loading font " + fontFamilyName, e);
      }
    }
    createTypeface();
    // Set even after a failed load, so later calls return the fallback typeface and do not retry.
    typefaceLoaded = true;
    return typeface;
  }

  /**
   * Resolves the typeface synchronously where possible; otherwise it starts an asynchronous
   * FontLoader request and reports the result to callback.
   */
  public void fetchFont(
      @NonNull Context context, @NonNull final ChainCleaner callback) {

    // Try to grab something that is already cached in the background and otherwise do a GET and
    // fail, we'll create the font family below.
    if (isFontAvailable(context)) {
      getFont(context);
    } else {
      // Fallback to our typeface property enum, if the font isn't available.
      createTypeface();
    }

    // Without a font resource there is nothing to fetch, so the fallback typeface is final. The
    // callback then gets it with true as its second argument.
    if (fontFamilyResId == 0) {
      typefaceLoaded = true;
    }
    if (typefaceLoaded) {
      callback.onFontRetrieved(typeface, true);
      return;
    }

    try {
      // Both outcomes set typefaceLoaded, so a later getFont returns the stored typeface and does
      // not load again.
      FontLoader.LoadCallback fontCallback =
          new FontLoader.LoadCallback() {
            @Override
            public void onFontLoaded(@NonNull Typeface typeface1) {
              typeface = Typeface.create(typeface1, textStyle);
              typefaceLoaded = true;
              callback.onFontRetrieved(typeface, false);
            }

            @Override
            public void onFontFailed(int reason) {
              typefaceLoaded = true;
              callback.onFontRetrievalFailed(reason);
            }
          };
      // Restricted contexts may not load font resources, so failure is posted with a fixed reason
      // code instead.
      if (context.isRestricted()) {
        fontCallback.postFailure(
                -4,
                null /* handler */);
      } else {
          FontLoader.loadFont(
            context,
            fontFamilyResId,
            new TypedValue(),
            Typeface.NORMAL,
            fontCallback,
            null /* handler */,
            false,
            false);
      }
    } catch (Resources.NotFoundException e) {
      // Each catch also marks the font as loaded and reports a distinct failure code, so the
      // callback is always told something.
      typefaceLoaded = true;
      callback.onFontRetrievalFailed(1);
    } catch (Exception e) {
      Log.d(TAG, "Error loading font " + fontFamilyName, e);
      typefaceLoaded = true;
      callback.onFontRetrievalFailed(-3);
    }
  }

  /**
   * Returns true only for a nonzero fontFamilyResId in an unrestricted context where FontLoader
   * returns a typeface.
   */
  public final boolean isFontAvailable(Context context) {
    if (fontFamilyResId == 0) {
      // Early exit if the font resource doesn't exist.
      return false;
    }
    Typeface typeface =
        context.isRestricted()
            ? null
            : FontLoader.loadFont(context, fontFamilyResId, new TypedValue(), Typeface.NORMAL, null, null, false, true);
    return typeface != null;
  }

  /**
   * Sets typeface and size first, then the color and shadow for the paint's drawableState. Without
   * a color list, text defaults to black and the shadow to transparent.
   */
  public void updateDrawState(
      @NonNull Context context, @NonNull TextPaint tp, @NonNull final ChainCleaner callback) {
    updateMeasureState(context, tp, callback);
    int textColorValue = textColor != null ? textColor.getColorForState(tp.drawableState, textColor.getDefaultColor()) : Color.BLACK;
    tp.setColor(textColorValue);

    float shadowRadiusValue = shadowRadius;
    float shadowDxValue = shadowDx;
    float shadowDyValue = shadowDy;
    int shadowColorValue = shadowColor != null ? shadowColor.getColorForState(tp.drawableState, shadowColor.getDefaultColor()) : Color.TRANSPARENT;
    tp.setShadowLayer(shadowRadiusValue, shadowDxValue, shadowDyValue, shadowColorValue);
  }

  public void updateMeasureState(
      @NonNull Context context,
      @NonNull TextPaint textPaint,
      @NonNull final ChainCleaner callback) {
    // When the font is not available, the paint gets the fallback typeface now. PaintFontCallback
    // receives the fetched font later for this paint.
    if (isFontAvailable(context)) {
      applyFont(textPaint, getFont(context));
    } else {
      createTypeface();
      applyFont(textPaint, typeface);
      fetchFont(context, new PaintFontCallback(this, textPaint, callback));
    }
  }

  /**
   * Fakes only the styles the typeface lacks. For example, textStyle BOLD|ITALIC (3) on a BOLD
   * typeface (1) gives fakeStyle 3 & ~1 = 2. That means no fake bold and a -0.25 skew for italic.
   */
  public void applyFont(TextPaint tp, Typeface typeface) {
    tp.setTypeface(typeface);
    // 导出样式
    int originalStyle = typeface.getStyle();
    int fakeStyle = textStyle & ~originalStyle;
    tp.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
    tp.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
    tp.setTextSize(textSize);

    if (hasLetterSpacing) {
      tp.setLetterSpacing(letterSpacing);
    }
  }
}
