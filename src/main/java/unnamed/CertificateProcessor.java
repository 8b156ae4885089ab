/*
 * Declares one hook that takes an X509 certificate and returns a certificate.
 */
package unnamed;

import java.security.cert.X509Certificate;

public interface CertificateProcessor
{
    X509Certificate processCertificate(X509Certificate cer);
}
