/*
 * Draws a triangular point at the center of an edge, as two line segments from center minus x1 up
 * to an apex and back down to center plus x1.
 */
package unnamed;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

/** Edge treatment that draws a triangle at the center of the edge. */
public final class TriangleEdgeShape extends EdgeTreatment {

  public final float size;

  public TriangleEdgeShape(float size) {
    this.size = size - 1e-3f;
  }

  @Override
  public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
    // y equals x1 here. With size 10, x1 and y are both about 7.07, the apex sits at about -4.14
    // and the base points at about 2.93.
    float x1 = (float)((Math.sqrt(2) * size) / 2);
    float y = (float) (Math.sqrt(Math.pow(size, 2) - Math.pow(x1, 2)));

    double extraInterpolation = Math.sqrt(2) * size;
    float topCenter = (float) -(extraInterpolation - size);
    float topLeft = topCenter + y;

    shapePath.reset(center - x1, topLeft);
    shapePath.lineTo(center, topCenter);
    shapePath.lineTo(center + x1, topLeft);

  }

}
