/*
 * Indexes trusted CA certificates by subject so that a certificate's issuer can be looked up and
 * checked. The constructor groups the given certificates under their subject principal.
 * processCertificate returns the first grouped CA whose public key verifies the certificate, or
 * null.
 */
package unnamed;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/** An in-memory index of trusted CA certificates, grouped by subject. */
public final class MapTrustRootIndex implements CertificateProcessor {
  /**
   * Insertion-ordered map and sets, so lookups try CAs in the order they were passed; equal
   * certificates under one subject collapse into one entry.
   */
  public final Map<X500Principal, Set<X509Certificate>> subjectToCerts = new LinkedHashMap<>();

  public MapTrustRootIndex(X509Certificate... caCerts) {
    for (X509Certificate caCert : caCerts) {
      X500Principal subject = caCert.getSubjectX500Principal();
      Set<X509Certificate> subjectCaCerts = subjectToCerts.get(subject);
      if (subjectCaCerts == null) {
        subjectCaCerts = new LinkedHashSet<>(1);
        subjectToCerts.put(subject, subjectCaCerts);
      }
      subjectCaCerts.add(caCert);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    return o instanceof MapTrustRootIndex
        && ((MapTrustRootIndex) o).subjectToCerts.equals(this.subjectToCerts);
  }

  @Override
  public int hashCode() {
    return subjectToCerts.hashCode();
  }

  @Override public X509Certificate processCertificate(X509Certificate cert) {
    // Keyed by issuer, so a certificate whose issuer has no stored CA returns null without any
    // verification.
    Set<X509Certificate> subjectCaCerts = subjectToCerts.get(cert.getIssuerX500Principal());
    if (subjectCaCerts == null) return null;

    for (X509Certificate caCert : subjectCaCerts) {
      PublicKey publicKey = caCert.getPublicKey();
      try {
        // A failed verify throws, and the loop moves on to the next CA with the same subject.
        cert.verify(publicKey);
        return caCert;
      } catch (Exception ignored) {
      }
    }

    return null;
  }
}
