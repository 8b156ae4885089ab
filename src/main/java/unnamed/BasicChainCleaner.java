package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * Rebuilds a chain from the leaf upward, ending at a certificate from the trust root index.
 */
public final class BasicChainCleaner extends CertificateChainCleaner {
  /** The maximum number of signers in a chain. */
  private static final int MAX_SIGNERS = 9;

  public final CertificateProcessor trustRootIndex;

  public BasicChainCleaner(CertificateProcessor trustRootIndex) {
    this.trustRootIndex = trustRootIndex;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    return (o instanceof BasicChainCleaner)
        && ((BasicChainCleaner) o).trustRootIndex.equals(trustRootIndex);
  }

  @Override
  public int hashCode() {
    return trustRootIndex.hashCode();
  }

  /**
   * Returns a cleaned chain for {@code chain}.
   *
   * <p>This method throws if the complete chain to a trusted CA certificate cannot be established
   * or if the chain exceeds a maximum length.
   *
   * @param chain a non-empty chain of X509Certificates, in the order in which they are presented.
   * @throw SSLPeerUnverifiedException if {@code chain} does not chain back to a supported trusted
   *     CA.
   */
  @Override public List<Certificate> clean(List<Certificate> chain, String process)
      throws SSLPeerUnverifiedException {
    // The first certificate is always treated as the leaf. An empty chain makes removeFirst throw
    // NoSuchElementException.
    Deque<Certificate> queue = new ArrayDeque<>(chain);
    List<Certificate> result = new ArrayList<>();
    result.add(queue.removeFirst());
    boolean foundTrustedCertificate = false;

    CHAIN:
    for (int c = 0; c < MAX_SIGNERS; c++) {
      X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

      // If this cert has been signed by a trusted cert, use that. Add the trusted certificate to
      // the end of the chain unless that certificate is redundant.
      X509Certificate trustedCert = trustRootIndex.processCertificate(toVerify);
      if (trustedCert != null) {
        // The trusted certificate is skipped only when the chain is just the leaf and the leaf is
        // itself that trusted certificate.
        if (result.size() > 1 || !toVerify.equals(trustedCert)) {
          result.add(trustedCert);
        }

        if (verifySignedBy(trustedCert, trustedCert)) {
          return result; // The self-signed cert is a root CA. Nothing further to do.
        }

        // A trusted certificate that is not self-signed is now last, so the next pass tries to
        // climb above it.
        foundTrustedCertificate = true;
        continue;
      }

      // Search for the certificate in the chain that signed this certificate.
      for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
        X509Certificate signingCert = (X509Certificate) i.next();
        if (verifySignedBy(toVerify, signingCert)) {
          // Removed from the queue so that each presented certificate is used at most once.
          i.remove();
          result.add(signingCert);
          continue CHAIN;
        }
      }

      // If we reached here, we haven't found the cert that issued the bottom certificate in
      // the chain.
      if (foundTrustedCertificate) {
        return result; // We've built as high as we can.
      }

      throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
    }

    throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
  }

  public final boolean verifySignedBy(X509Certificate toVerify, X509Certificate signingCert) {
    // The name comparison comes before the signature check, so mismatched pairs never pay for
    // verify.
    if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) return false;
    try {
      toVerify.verify(signingCert.getPublicKey());
      return true;
    } catch (GeneralSecurityException verifyFailed) {
      return false;
    }
  }
}
