/*
 * Indexes trusted certificates by subject name and finds the trusted certificate that signed a
 * given certificate. The constructor groups certificates into insertion-ordered sets per subject,
 * and findIssuer looks up the certificate's issuer name and tries each candidate's public key in
 * turn.
 */
package unnamed;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class TrustAnchorIndex implements TrustAnchorSource {
  public final Map<X500Principal, Set<X509Certificate>> certsBySubject = new LinkedHashMap<
      X500Principal, Set<X509Certificate>>();

  public TrustAnchorIndex(X509Certificate... trustedCertificates) {
    for (X509Certificate certificate : trustedCertificates) {
      X500Principal subject = certificate.getSubjectX500Principal();
      Set<X509Certificate> subjectCerts = certsBySubject.get(subject);
      // A subject can map to several certificates; adding the same certificate twice leaves one
      // entry in its set.
      if (subjectCerts == null) {
        subjectCerts = new LinkedHashSet<X509Certificate>(1);
        certsBySubject.put(subject, subjectCerts);
      }
      subjectCerts.add(certificate);
    }
  }

  @Override public X509Certificate findIssuer(X509Certificate cert) {
    X500Principal issuer = cert.getIssuerX500Principal();
    Set<X509Certificate> issuerCerts = certsBySubject.get(issuer);
    if (issuerCerts == null) return null;
    // A matching name is not enough: the first candidate whose key verifies the signature is
    // returned, a failed verification moves on to the next one, and null means none verified.
    for (X509Certificate trustedCert : issuerCerts) {
      PublicKey otherKey = trustedCert.getPublicKey();
      try {
        cert.verify(otherKey);
        return trustedCert;
      } catch (Exception ignored) {
      }
    }
    return null;
  }

  /**
   * Equality and hashing depend only on the subject-to-certificates map.
   */
  @Override public boolean equals(Object o) {
    return o == this || (o instanceof TrustAnchorIndex && ((TrustAnchorIndex) o).certsBySubject
        .equals(this.certsBySubject));
  }

  @Override public int hashCode() {
    return certsBySubject.hashCode();
  }
}
