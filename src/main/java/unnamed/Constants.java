/*
 * Holds NONE, which the static initializer sets to zero.
 */
package unnamed;

import java.util.Locale;

public final class Constants {
   public static final int NONE;

   static {
      NONE = 0;
      new Locale("", "");
   }
}
