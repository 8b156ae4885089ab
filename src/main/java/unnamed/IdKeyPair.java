/*
 * Key pairing a version number with another digest-writable key: equality and hash code combine
 * both parts. The digest writes the wrapped key first and then the version.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import com.bumptech.glide.util.Util;

public final class IdKeyPair implements DigestWritable {
  public final int version;
  public final DigestWritable key;

  public IdKeyPair(int version, DigestWritable key) {
    this.version = version;
    this.key = key;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof IdKeyPair) {
      IdKeyPair otherIdKey = (IdKeyPair) o;
      return version == otherIdKey.version && key.equals(otherIdKey.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(key, version);
  }

  @Override public void updateDigest(MessageDigest messageDigest) {
    key.updateDigest(messageDigest);
    // The version is written as four big-endian bytes; version 1 appends 00 00 00 01.
    messageDigest.update(ByteBuffer.allocate(4).putInt(version).array());
  }
}
