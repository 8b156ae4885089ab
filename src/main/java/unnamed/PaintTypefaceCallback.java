package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Font retrieval callback for applying typeface to a given {@link TextPaint}.
 */
public class PaintTypefaceCallback extends FontCallback {

  public final TypefaceApplier typefaceApplier;
  public final TextPaint paint;
  public final FontCallback delegate;

  public PaintTypefaceCallback(TypefaceApplier typefaceApplier, TextPaint paint, FontCallback delegate) {
    super();
    this.typefaceApplier = typefaceApplier;
    this.paint = paint;
    this.delegate = delegate;
  }

  @Override
  public void onFontRetrievalFailed(int reason) {
    delegate.onFontRetrievalFailed(reason);
  }

  /**
   * Applies the typeface to the paint before forwarding, so the delegate sees a paint that is
   * already updated.
   */
  @Override
  public void onFontRetrieved(Typeface typeface, boolean fontWasSynthesized) {
    typefaceApplier.apply(paint, typeface);
    delegate.onFontRetrieved(typeface, fontWasSynthesized);
  }
}
