/*
 * Indexes trusted CA certificates by subject name so that a certificate's issuer can be found. The
 * constructor groups the given certificates into insertion-ordered sets per subject. The lookup
 * takes the set matching a certificate's issuer name and returns the first member whose public key
 * verifies that certificate's signature.
 */
package app.cert;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.tls.TrustRootIndex;

public final class CertificateChainIndex implements TrustRootIndex {
    private final Map<X500Principal, Set<X509Certificate>> issuersByPrincipal;
    
    public CertificateChainIndex(X509Certificate... caCerts) {
        Map<X500Principal, Set<X509Certificate>> issuers = new LinkedHashMap();
        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();
            // Several CAs may share a subject name, so each name maps to a set; a certificate
            // passed twice is kept once.
            Set<X509Certificate> set = issuers.get(subject);
            if (set == null) {
                set = new LinkedHashSet();
                issuers.put(subject, set);
            }
            set.add(caCert);
        }
        this.issuersByPrincipal = issuers;
    }
    
    // Returns the first CA certificate whose public key verifies the given certificate's signature.
    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        Object result = null;
        X500Principal issuerPrincipal = cert.getIssuerX500Principal();
        Set<X509Certificate> issuers = this.issuersByPrincipal.get(issuerPrincipal);
        if (issuers == null) {
            return null;
        }
        for (Object issuer : issuers) {
            X509Certificate issuerCert = (X509Certificate) issuer;
            // Any exception from verify, such as a wrong key or an unsupported algorithm, counts
            // as a mismatch and the next candidate is tried. With no match the method returns
            // null.
            try {
                cert.verify(issuerCert.getPublicKey());
                result = issuer;
                break;
            } catch (Exception ignored) {
                continue;
            }
        }
        return (X509Certificate) result;
    }
    
    @Override
    public boolean equals(Object other) {
        return (other == this) || ((other instanceof CertificateChainIndex) &&
                Intrinsics.areEqual(((CertificateChainIndex) other).issuersByPrincipal, this.issuersByPrincipal));
    }
    
    @Override
    public int hashCode() {
        return this.issuersByPrincipal.hashCode();
    }
}
