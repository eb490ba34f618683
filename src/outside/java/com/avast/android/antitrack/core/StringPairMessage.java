/*
 * Protocol-buffer message with two string fields, numbered 1 and 2, plus unknown fields kept by
 * the superclass. writeTo and computeSerializedSize both skip a field that is null or empty, so
 * the computed size matches the bytes written. equals and hashCode treat a null set of unknown
 * fields the same as an empty one.
 */
package com.avast.android.antitrack.core;

import java.io.IOException;

public final class StringPairMessage extends ExtendableProtoMessage implements Cloneable {
    public static volatile StringPairMessage[] emptyCache;
    public String firstValue = "";
    public String secondValue = "";

    public StringPairMessage() {
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    /**
     * Double-checked lazy creation: the volatile field lets a thread that sees it non-null skip
     * the lock. The second check under the shared lock ensures that callers racing on the first
     * call all get the same array.
     */
    public static StringPairMessage[] emptyArray() {
        if (emptyCache == null) {
            synchronized (ProtoInternal.INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new StringPairMessage[0];
                }
            }
        }
        return emptyCache;
    }

    @Override
    public final void writeTo(ProtoOutput output) throws IOException {
        String first = this.firstValue;
        if (first != null && !first.equals("")) {
            output.writeString(1, this.firstValue);
        }
        String second = this.secondValue;
        if (second != null && !second.equals("")) {
            output.writeString(2, this.secondValue);
        }
        // Fields 1 and 2 are written first, and the superclass's part comes last.
        super.writeTo(output);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StringPairMessage)) {
            return false;
        }
        StringPairMessage pairMessage = (StringPairMessage) obj;
        String first = this.firstValue;
        if (first == null) {
            if (pairMessage.firstValue != null) {
                return false;
            }
        } else if (!first.equals(pairMessage.firstValue)) {
            return false;
        }
        String second = this.secondValue;
        if (second == null) {
            if (pairMessage.secondValue != null) {
                return false;
            }
        } else if (!second.equals(pairMessage.secondValue)) {
            return false;
        }
        ExtensionFieldArray fields = this.unknownFields;
        // When this side has unknown fields, they must be equal to the other side's. Otherwise the
        // other side must have none or an empty set, so null and empty compare equal.
        if (fields != null && !fields.isEmpty()) {
            return this.unknownFields.equals(pairMessage.unknownFields);
        }
        ExtensionFieldArray otherFields = pairMessage.unknownFields;
        if (otherFields == null || otherFields.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        String first = this.firstValue;
        if (first != null && !first.equals("")) {
            size += ProtoOutput.computeStringSize(1, this.firstValue);
        }
        String second = this.secondValue;
        return (second == null || second.equals("")) ? size : size + ProtoOutput.computeStringSize(2, this.secondValue);
    }

    @Override
    public final int hashCode() {
        // Starts from the class name's hash plus 527 and multiplies by 31 after adding each
        // string's hash (0 for null). Empty unknown fields add 0 just as null ones do, matching
        // equals.
        int classHash = (StringPairMessage.class.getName().hashCode() + 527) * 31;
        String first = this.firstValue;
        int firstHash = (classHash + (first == null ? 0 : first.hashCode())) * 31;
        String second = this.secondValue;
        int secondHash = (firstHash + (second == null ? 0 : second.hashCode())) * 31;
        ExtensionFieldArray fields = this.unknownFields;
        return secondHash + (fields != null && !fields.isEmpty() ? this.unknownFields.hashCode() : 0);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copyMessage();
    }

    /**
     * Calls the superclass cloneExtendable directly, bypassing the override below, which itself
     * calls clone. Without the super call, clone, copyMessage and cloneExtendable would call each
     * other endlessly. A CloneNotSupportedException here becomes an AssertionError.
     */
    public final StringPairMessage copyMessage() {
        try {
            return (StringPairMessage) super.cloneExtendable();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final ProtoMessage cloneMessage() throws CloneNotSupportedException {
        return (StringPairMessage) clone();
    }

    @Override
    public final ExtendableProtoMessage cloneExtendable() throws CloneNotSupportedException {
        return (StringPairMessage) clone();
    }
}
