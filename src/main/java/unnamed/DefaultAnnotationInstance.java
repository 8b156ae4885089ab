package unnamed;

import java.lang.annotation.Annotation;

/**
 * Provides a concrete implementation of the {@link DefaultQualifier} annotation type.
 */
public final class DefaultAnnotationInstance implements DefaultQualifier {

  /**
   * Shared instance; all instances are equal, so one is enough.
   */
  public static final DefaultQualifier INSTANCE = new DefaultAnnotationInstance();

  @Override
  public Class<? extends Annotation> annotationType() {
    return DefaultQualifier.class;
  }

  @Override
  public boolean equals(Object obj) {
    // Any DefaultQualifier equals this one, matching the constant hash code.
    return obj instanceof DefaultQualifier;
  }

  @Override
  public String toString() {
    return "@" + DefaultQualifier.class.getName() + "()";
  }

  @Override
  public int hashCode() {
    return 0;
  }
}
