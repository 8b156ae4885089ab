/*
 * Provides one shared runtime instance of Retrofit's SkipCallbackExecutor annotation, for code
 * that needs an annotation object rather than a declaration.
 */
package unnamed;

import java.lang.annotation.Annotation;
import retrofit2.SkipCallbackExecutor;

/**
 * Provides a concrete implementation of the {@link DefaultQualifier} annotation type.
 */
public final class DefaultAnnotationInstance implements SkipCallbackExecutor {

  public static final SkipCallbackExecutor INSTANCE = new DefaultAnnotationInstance();

  @Override
  public Class<? extends Annotation> annotationType() {
    return SkipCallbackExecutor.class;
  }

  @Override
  public boolean equals(Object obj) {
    // The annotation has no members, so any SkipCallbackExecutor instance counts as equal.
    return obj instanceof SkipCallbackExecutor;
  }

  @Override
  public String toString() {
    return "@" + SkipCallbackExecutor.class.getName() + "()";
  }

  @Override
  public int hashCode() {
    // An annotation's hash is a sum over its members, so with no members it is 0.
    return 0;
  }
}
