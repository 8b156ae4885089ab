/*
 * A corner size that scales with the shape, as a fraction of the bounds' height. For example,
 * percent 0.5 on a 40-pixel-high rect gives 20, which makes both ends fully round. Two instances
 * are equal when their percent values are equal.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;
import com.google.android.material.shape.CornerSize;

public final class RelativeCornerSize implements CornerSize {
   public final float percent;

   public RelativeCornerSize(float percent) {
      this.percent = percent;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof RelativeCornerSize)) {
         return false;
      } else {
         RelativeCornerSize other = (RelativeCornerSize)o;
         return this.percent == other.percent;
      }
   }

   @Override
   public int hashCode() {
      // Boxes the float so the hash follows the same value that equals compares.
      return Arrays.hashCode(new Object[]{this.percent});
   }

   @Override
   public float getCornerSize(RectF bounds) {
      return this.percent * bounds.height();
   }
}
