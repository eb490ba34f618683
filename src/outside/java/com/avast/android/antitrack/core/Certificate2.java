/*
 * Reads a three-element ASN.1 sequence as a certificate and keeps that sequence as its encoding.
 * The constructor rejects any other size, parses the first element as the certificate body, and
 * passes the other two through the algorithm and bit-string parsers only so that malformed input
 * throws.
 */
package com.avast.android.antitrack.core;

/**
 * A certificate structure, read from a sequence of three elements.
 */
public class Certificate2 extends AbstractAsnObject {
    public AsnSequence sequence;
    public CertificateBody body;

    public Certificate2(AsnSequence sequence) {

        this.sequence = sequence;

        if (sequence.size() != 3)
            throw new IllegalArgumentException("sequence wrong size for a certificate");

        body = CertificateBody.getInstance(sequence.getObjectAt(0));
        // These results are discarded; the calls serve only to make a malformed element throw
        // here.
        SignatureAlgorithmId.getInstance(sequence.getObjectAt(1));
        BitStringValue.getInstance(sequence.getObjectAt(2));
    }

    public static Certificate2 getInstance(Object obj) {

        if (obj instanceof Certificate2) {
            return (Certificate2) obj;
        } else if (obj != null) {
            // Anything else is parsed as a sequence first; null input yields null rather than an
            // exception.
            return new Certificate2(AsnSequence.getInstance(obj));
        }

        return null;
    }


    @Override
    public ByteData toASN1Primitive() {
        return sequence;
    }

    public PublicKeyInfo getPublicKeyInfo() {
        return body.getPublicKeyInfo();
    }

    public CertificateBody getBody() {
        return body;
    }
}
