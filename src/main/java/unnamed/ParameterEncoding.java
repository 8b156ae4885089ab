package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies an encoding to use for a particular parameter
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParameterEncoding {
	/**
	 * Defaults to "binary" when an annotated parameter names no encoding; value is empty unless
	 * given.
	 */
	String encoding() default "binary";
	String value() default "";
}
