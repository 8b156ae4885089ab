/*
 * Wraps another font callback. On success it first updates paint through the TextAppearance and
 * then forwards to the delegate; on failure it only forwards the reason.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Font retrieval callback for applying typeface to a given {@link TextPaint}.
 */
public class PaintTypefaceCallback extends TextAppearanceFontCallback {

  public final TextAppearance typefaceApplier;
  public final TextPaint paint;
  public final TextAppearanceFontCallback delegate;

  public PaintTypefaceCallback(TextAppearance typefaceApplier, TextPaint paint, TextAppearanceFontCallback delegate) {
    super();
    this.typefaceApplier = typefaceApplier;
    this.paint = paint;
    this.delegate = delegate;
  }

  @Override
  public void onFontRetrievalFailed(int reason) {
    delegate.onFontRetrievalFailed(reason);
  }

  @Override
  public void onFontRetrieved(Typeface typeface, boolean fontWasSynthesized) {
    // The paint is updated before the delegate runs, so the delegate sees the new typeface.
    typefaceApplier.updateTextPaintMeasureState(paint, typeface);
    delegate.onFontRetrieved(typeface, fontWasSynthesized);
  }
}
