/*
 * Parses a sequence of three to seven elements into named parts and rebuilds an equivalent
 * sequence in toPrimitive in the same order: optional version, then algorithm, issuer and
 * validity, then optional subject, subjectInfo and tagged extensions.
 */
package com.avast.android.antitrack.core;

public class ExtensionSequence extends AbstractAsnObject {
    public VersionNumber version;
    public AlgorithmId algorithm;
    public NameValue issuer;
    public TimeValue validity;
    public TimeValue subject;
    public SequenceValue subjectInfo;
    public Extension extensions;

    public ExtensionSequence(SequenceValue seq) {
        // Sizes outside 3..7 are refused before any element is read.
        if ((seq.size() < 3) || (seq.size() > 7))
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());

        int index = 0;
        // index advances only past consumed elements, so every later read depends on whether a
        // version was present.
        if (seq.get(index) instanceof VersionNumber) {
            version = VersionNumber.getInstance(seq.get(index++));
        } else {
            this.version = null;
        }

        this.algorithm = AlgorithmId.getInstance(seq.get(index++));
        this.issuer = NameValue.getInstance(seq.get(index++));
        this.validity = TimeValue.getInstance(seq.get(index++));

        // Optional parts are told apart by type: a Bits, Octets or TimeValue becomes subject, any
        // other untagged element becomes subjectInfo, and a tagged element becomes extensions. For
        // [version, algorithm, issuer, validity, tagged], subject and subjectInfo stay null.
        if ((index < seq.size())
                && ((seq.get(index) instanceof Bits)
                || (seq.get(index) instanceof Octets)
                || (seq.get(index) instanceof TimeValue))) {
            subject = TimeValue.getInstance(seq.get(index++));
        }

        if ((index < seq.size())
                && !(seq.get(index) instanceof TaggedElement)) {
            subjectInfo = SequenceValue.getInstance(seq.get(index++));
        }

        if ((index < seq.size()) && (seq.get(index) instanceof TaggedElement)) {
            this.extensions = Extension.getInstance(SequenceValue.getTagged((TaggedElement) seq.get(index), true));
        }
    }

    public static ExtensionSequence getInstance(
            Object obj) {
        if (obj instanceof ExtensionSequence) {
            return (ExtensionSequence) obj;
        }
        if (obj != null) {
            return new ExtensionSequence(SequenceValue.getInstance(obj));
        }

        return null;
    }

    @Override
    public ByteData toPrimitive() {
        ElementArray v = new ElementArray();

        if (version != null) {
            v.add(version);
        }

        v.add(algorithm);
        v.add(issuer);
        v.add(validity);

        if (subject != null) {
            v.add(subject);
        }

        if (subjectInfo != null) {
            v.add(subjectInfo);
        }

        // Extensions are written back under tag 0; null parts are left out entirely rather than
        // encoded as empty values.
        if (extensions != null) {
            v.add(new TaggedValue(0, extensions));
        }

        return new ElementSequence(v);
    }


    public Extension extensions() {
        return extensions;
    }

    public NameValue issuer() {
        return issuer;
    }
}
