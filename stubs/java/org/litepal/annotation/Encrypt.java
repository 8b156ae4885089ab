// Stand-in for the LitePal library (not served by a registry), written from the app's calls.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A String field stored encrypted and decrypted when read back; only "AES" is supported. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Encrypt {
    String algorithm();
}
