/*
 * Draws an animated circular spinner. A Ring holds the arc trims, rotation, colors, sizes and
 * paints, and draw() turns them into a background circle, a stroked arc and an optional arrowhead.
 * One endless ValueAnimator from 0 to 1 carries listeners built with this drawable and the ring;
 * applyAnimation and applyColor map a fraction of that cycle onto the ring. start() runs either a
 * 666 ms restarting pass while an arc is visible, or a reset ring on 1332 ms cycles. stop()
 * cancels the animator and zeroes the ring.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.Objects;

public class CircularProgressDrawable extends Drawable implements Animatable {
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final Interpolator TRIM_INTERPOLATOR = new FastOutSlowInInterpolator();
    public static final int[] DEFAULT_COLORS = {Color.BLACK};
    /**
     * Added to time before the ×216 factor in applyAnimation, so it shifts the whole-drawable
     * rotation.
     */
    public float groupRotationOffset;
    public Resources resources;
    public Animator animator;
    /**
     * Degrees the whole canvas is turned in draw(); set by applyAnimation and zeroed by stop().
     */
    public float rotation;
    public final Ring ring;
    /**
     * Selects the shrinking branch of applyAnimation; start() sets it when the arc still has
     * length.
     */
    public boolean restarting;

    public CircularProgressDrawable(Context context) {
        super();
        Objects.requireNonNull(context);
        resources = context.getResources();
        ring = new Ring();
        // Must be assigned before setColorIndex, which reads colors[index].
        ring.colors = DEFAULT_COLORS;
        ring.setColorIndex(0);
        ring.strokeWidth = 2.5F;
        // Kept equal to ring.strokeWidth, because draw() uses the ring value for insets while the
        // paint draws the stroke.
        ring.paint.setStrokeWidth(2.5F);
        invalidateSelf();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.addUpdateListener(new RingUpdateListener(this, ring));
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        // A linear fraction leaves all easing to applyAnimation.
        valueAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        valueAnimator.addListener(new RingAnimatorListener(this, ring));
        animator = valueAnimator;
    }

    /**
     * Converts dp to pixels, so with density 2 a stroke width of 3 becomes 6 px. Arrow sizes are
     * truncated to whole pixels. It resets the color index and does not invalidate.
     */
    public final void setSizeParameters(float centerRadius, float strokeWidth, float arrowWidth, float arrowHeight) {
        Ring ring = this.ring;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float screenDensity = metrics.density;
        strokeWidth = strokeWidth * screenDensity;
        ring.strokeWidth = strokeWidth;
        ring.paint.setStrokeWidth(strokeWidth);
        ring.centerRadius = centerRadius * screenDensity;
        ring.setColorIndex(0);
        ring.arrowWidth = (int) (arrowWidth * screenDensity);
        ring.arrowHeight = (int) (arrowHeight * screenDensity);
    }

    @Override
    public void setAlpha(int arg) {
        ring.alpha = arg;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getAlpha() {
        return ring.alpha;
    }

    /**
     * For the first 75% of a cycle the current color is used unchanged. In the last quarter each
     * ARGB channel blends toward the next color, wrapping to index 0. At progress 0.875 the ratio
     * is 0.5, so red going from 0 to 255 becomes 127. With one color both ends match, so nothing
     * changes.
     */
    public void applyColor(float progress, Ring ring) {
        if (progress > 0.75F) {
            int color0, color1, a, a1, r, r1, g, g1, b, b1;
            float adjustedRatio;
            adjustedRatio = (progress - 0.75F) / 0.25F;
            color0 = ring.colors[ring.colorIndex];
            color1 = ring.colors[(ring.colorIndex + 1) % ring.colors.length];
            a = color0 >> 24 & 0xFF;
            r = color0 >> 16 & 0xFF;
            g = color0 >> 8 & 0xFF;
            b = color0 & 0xFF;
            a1 = color1 >> 24 & 0xFF;
            r1 = color1 >> 16 & 0xFF;
            g1 = color1 >> 8 & 0xFF;
            b1 = color1 & 0xFF;
            ring.currentColor = ((a + (int) ((float) (a1 - a) * adjustedRatio)) << 24) |
                    ((r + (int) ((float) (r1 - r) * adjustedRatio)) << 16) |
                    ((g + (int) ((float) (g1 - g) * adjustedRatio)) << 8) |
                    (b + (int) ((float) (b1 - b) * adjustedRatio));
        } else {
            ring.currentColor = ring.colors[ring.colorIndex];
        }
    }

    @Override
    public void start() {
        // Cancelled first so the snapshots below come from a stopped cycle.
        animator.cancel();
        Ring ring = this.ring;
        float startTrim = ring.startTrim;
        ring.startTrimStart = startTrim;
        float endTrim = ring.endTrim;
        ring.endTrimStart = endTrim;
        ring.rotationStart = ring.rotation;
        // A visible arc is shrunk away first; an empty one restarts from zero.
        if (endTrim != startTrim) {
            restarting = true;
            animator.setDuration(666L);
            animator.start();
        } else {
            ring.setColorIndex(0);
            ring.startTrimStart = 0.0F;
            ring.endTrimStart = 0.0F;
            ring.rotationStart = 0.0F;
            ring.startTrim = 0.0F;
            ring.endTrim = 0.0F;
            ring.rotation = 0.0F;
            animator.setDuration(1332L);
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
        rotation = 0.0F;
        ring.setShowArrow(false);
        ring.setColorIndex(0);
        ring.startTrimStart = 0.0F;
        ring.endTrimStart = 0.0F;
        ring.rotationStart = 0.0F;
        ring.startTrim = 0.0F;
        ring.endTrim = 0.0F;
        ring.rotation = 0.0F;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    /**
     * The canvas is saved before rotating by rotation around the exact center and restored at the
     * end.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect drawableBounds = getBounds();
        canvas.save();
        canvas.rotate(rotation, drawableBounds.exactCenterX(), drawableBounds.exactCenterY());
        Ring ring = this.ring;
        RectF arcBounds = ring.bounds;
        float arrowRadius = ring.centerRadius + ring.strokeWidth / 2.0F;
        // With no center radius the arc fits the bounds. For 48×40 bounds, arrow width 10, inset 1
        // and stroke 4: 20 − max(5, 2) = 15.
        if (ring.centerRadius <= 0.0F) {
            arrowRadius = Math.min(drawableBounds.width(), drawableBounds.height()) / 2.0F -
                    Math.max(ring.arrowWidth * ring.strokeInset / 2.0F,
                            ring.strokeWidth / 2.0F);
        }
        arcBounds.set(
                drawableBounds.centerX() - arrowRadius,
                drawableBounds.centerY() - arrowRadius,
                drawableBounds.centerX() + arrowRadius,
                drawableBounds.centerY() + arrowRadius);
        // Trims and rotation are fractions of a turn. Start 0.1, end 0.5 and rotation 0.2 give a
        // start of 108° and a sweep of 252 − 108 = 144°.
        float startAngle = (ring.startTrim + ring.rotation) * 360.0F;
        float sweepAngle = (ring.endTrim + ring.rotation) * 360.0F - startAngle;
        ring.paint
                .setColor(ring.currentColor);
        ring.paint.setAlpha(ring.alpha);
        float arrowHeight = ring.strokeWidth / 2.0F;
        // Shrinks the box by half a stroke so the background circle sits inside the stroke, then
        // grows it back for the arc.
        arcBounds.inset(arrowHeight, arrowHeight);
        canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2.0F, ring.backgroundPaint);
        arcBounds.inset(-arrowHeight, -arrowHeight);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, ring.paint);
        if (ring.showArrow) {
            Path arrow = ring.arrow;
            // The path is created once and reset on later frames, so drawing allocates nothing
            // new.
            if (arrow == null) {
                arrow = new Path();
                ring.arrow = arrow;
                arrow.setFillType(Path.FillType.EVEN_ODD);
            } else {
                arrow.reset();
            }
            arrowRadius = (Math.min(arcBounds.width(), arcBounds.height()) / 2.0F);
            float x = ring.arrowWidth * ring.strokeInset / 2.0F;
            // The triangle is built at the origin. The local y is its horizontal offset to the
            // arc's right edge and xc its vertical offset.
            float y = arcBounds.centerX() + arrowRadius - x;
            float xc = arcBounds.centerY() + ring.strokeWidth / 2.0F;
            arrow.moveTo(0.0F, 0.0F);
            arrow.lineTo(ring.arrowWidth * ring.strokeInset, 0.0F);
            arrow.lineTo(ring.arrowWidth * ring.strokeInset / 2.0F,
                    ring.arrowHeight * ring.strokeInset);
            arrow.offset(y, xc);
            arrow.close();
            ring.arrowPaint.setColor(ring.currentColor);
            ring.arrowPaint.setAlpha(ring.alpha);
            canvas.save();
            // Turns the arrow from the 0° position to the arc's end angle; the nested save keeps
            // the outer rotation.
            canvas.rotate(startAngle + sweepAngle, arcBounds.centerX(), arcBounds.centerY());
            canvas.drawPath(arrow, ring.arrowPaint);
            canvas.restore();
        }
        canvas.restore();
    }

    public void applyAnimation(float time, Ring ring, boolean tandem) {
        float startTrimOffset, start, trimOffset, end, step;
        if (restarting) {
            // Over the pass, the start trim moves toward end − 0.01 while the end stays fixed.
            // Start 0.2, end 0.7 and time 0.5 give 0.2 + 0.49 × 0.5 = 0.445. With rotationStart
            // 0.5, step is floor(0.625) + 1 = 1.
            applyColor(time, ring);
            step = (float) (Math.floor(ring.rotationStart / 0.8F) + 1.0F);
            start = ring.startTrimStart;
            end = ring.endTrimStart;
            trimOffset = (end - 0.01F - start) * time;
            ring.startTrim = start + trimOffset;
            ring.endTrim = end;
            ring.rotation = ChineseNumerals
                    .scaleOffset(step, ring.rotationStart, time, ring.rotationStart);
        } else {
            // A fraction of exactly 1 is skipped unless tandem is set.
            if (time != 1.0F || tandem) {
                step = ring.rotationStart;
                // In the first half the head eases out to 0.8 of a turn past the start. In the
                // second half the tail eases up to 0.01 behind the head.
                if (time < 0.5F) {
                    start = ring.startTrimStart;
                    end = (((FastOutSlowInInterpolator) TRIM_INTERPOLATOR).getInterpolation(time / 0.5F)) * 0.79F + 0.01F + start;
                } else {
                    end = ring.startTrimStart + 0.79F;
                    trimOffset = (1.0F - ((FastOutSlowInInterpolator) TRIM_INTERPOLATOR).getInterpolation((time - 0.5F) / 0.5F)) * 0.79F;
                    start = end - (0.01F + trimOffset);
                }
                // At time 0.5 with no offset the drawable turns 108°, while the ring rotation
                // grows by 0.21 per cycle.
                startTrimOffset = (time + groupRotationOffset) * 216.0F;
                trimOffset = (time * 0.20999998F) + step;
                ring.startTrim = start;
                ring.endTrim = end;
                ring.rotation = trimOffset;
                rotation = startTrimOffset;
            }
        }
    }

    public void setSizeMode(int sizeMode) {
        // Mode 0 selects the larger dp sizes and any other value the smaller ones. This method
        // invalidates because setSizeParameters does not.
        if (sizeMode == 0) {
            setSizeParameters(11.0F, 3.0F, 12.0F, 6.0F);
        } else {
            setSizeParameters(7.5F, 2.5F, 10.0F, 5.0F);
        }
        invalidateSelf();
    }

    /**
     * The Start fields are snapshots taken by start(). alpha and currentColor are applied to both
     * paints on each draw.
     */
    public static class Ring {
        public final RectF bounds;
        public final Paint paint;
        public final Paint backgroundPaint;
        public float startTrimStart;
        public float endTrimStart;
        public float rotationStart;
        public float startTrim = 0.0F;
        public float endTrim = 0.0F;
        public float rotation = 0.0F;
        public float strokeWidth = 5.0F;
        public float strokeInset = 1.0F;
        public int[] colors;
        public int colorIndex;
        public float centerRadius;
        public boolean showArrow;
        public Path arrow;
        public final Paint arrowPaint;
        public int arrowWidth;
        public int arrowHeight;
        public int alpha = 255;
        public int currentColor;

        public Ring() {
            super();
            bounds = new RectF();
            paint = new Paint();
            backgroundPaint = new Paint();
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            arrowPaint = new Paint();
            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
            // Color 0 is fully transparent, so the background circle shows nothing unless this is
            // changed.
            backgroundPaint.setColor(0);
        }

        public void setColorIndex(int index) {
            colorIndex = index;
            // Jumps to the color without blending; the index must lie within colors.
            currentColor = colors[colorIndex];
        }

        public void setShowArrow(boolean show) {
            // Does not invalidate; stop() redraws after calling it.
            if (showArrow != show) {
                showArrow = show;
            }
        }
    }
}
