/*
 * Built from a Matrix and a source Size; the constructor body does nothing with either argument.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Size;

public final class MatrixSize {

  public MatrixSize(Matrix source, Size sourceSize) {
  }
}
