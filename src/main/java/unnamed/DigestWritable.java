/*
 * Declares a type that writes its state into a MessageDigest, shares a UTF-8 charset for encoding,
 * and redeclares equals and hashCode in its contract.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface DigestWritable {
    /**
     * UTF-8 charset.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Update the given <code>MessageDigest</code>.
     */
    public void updateDigest(MessageDigest digest);

    @Override
    public boolean equals(Object obj);

    @Override
    public int hashCode();
}
