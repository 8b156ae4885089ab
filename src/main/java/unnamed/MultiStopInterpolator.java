/*
 * Maps input through evenly spaced stop values, interpolating linearly between neighbouring stops;
 * it expects at least two stops.
 */
package unnamed;

import android.view.animation.Interpolator;
import com.google.android.material.animation.AnimationUtils;

public abstract class MultiStopInterpolator implements Interpolator {
    public final float[] stops;
    public final float interval;

    public MultiStopInterpolator(float[] stops) {
        this.stops = stops;
        interval = 1.0f / (stops.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }

        if (input <= 0f) {
            return 0f;
        }

        // With stops {0, 0.5, 1}, interval is 0.5. Input 0.75 gives position 1, fraction 0.5 and
        // result 0.75. The min keeps position+1 inside the array.
        int position = Math.min((int) (input * (stops.length - 1)), stops.length - 2);
        float quantized = position * interval;
        return AnimationUtils.lerp(stops[position], stops[position + 1], (input - quantized) / interval);
    }
}
