// Stand-in for the LitePal library (not served by a registry), written from the app's calls.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Column options of an entity field. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** The field is not stored at all. */
    boolean ignore() default false;

    /** SQL DEFAULT of the column; it applies when an insert leaves the field out (Java default value). */
    String defaultValue() default "";
}
