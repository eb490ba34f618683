/*
 * Keeps a parsed certificate and exposes its encoding and public key info. The byte-array
 * constructor decodes the bytes and parses them through Certificate2.getInstance. Cast and
 * argument failures during parsing become a CertificateIOException, and equality and hashing both
 * delegate to the wrapped certificate.
 */
package com.avast.android.antitrack.core;

import java.io.IOException;

/**
 * Holds a parsed certificate.
 */
public class CertificateHolder {

    public Certificate2 certificate;

    public CertificateHolder(Certificate2 certificate) {
        this.certificate = certificate;
        // The extensions are read but not stored, so any failure while reading them surfaces
        // during construction.
        certificate.getBody().getExtensions();
    }

    public CertificateHolder(byte[] certificate) throws IOException {
        this(parseCertificate(certificate));
    }

    public static Certificate2 parseCertificate(byte[] encoding) throws IOException {
        try {
            // IllegalArgumentException covers Certificate2's size check, e.g. a two-element
            // sequence; both failure kinds are rethrown as an IOException subtype with the cause
            // attached.
            return Certificate2.getInstance(ByteData.fromByteArray(encoding));
        } catch (ClassCastException e) {
            throw new CertificateIOException("malformed data: " + e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            throw new CertificateIOException("malformed data: " + e.getMessage(), e);
        }
    }

    /**
     * Return the encoding of this certificate
     *
     * @return encoded certificate
     * @throws IOException If encoding error
     */
    public byte[] getEncoded() throws IOException {
        return certificate.getEncoded();
    }

    public PublicKeyInfo getPublicKeyInfo() {
        return PublicKeyInfo.getInstance(certificate.getPublicKeyInfo());
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CertificateHolder)) return false;
        CertificateHolder other = (CertificateHolder) o;
        // Equal exactly when the wrapped certificates are equal, consistent with hashCode below.
        return this.certificate.equals(other.certificate);
    }

    @Override
    public int hashCode() {
        return certificate.hashCode();
    }

}
