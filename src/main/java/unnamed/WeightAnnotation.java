/*
 * Declares a weight marker for fields and types.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 带一个数值的注解，运行时可读取，可用于字段和类型
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD,ElementType.TYPE})
public @interface WeightAnnotation {
    // No default is declared, so each use must give one, as in @WeightAnnotation(2.5).
    double value();

}
