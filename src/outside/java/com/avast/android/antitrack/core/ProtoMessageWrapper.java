/*
 * Exposes layout details of a protobuf-style message class decoded from an info string and an
 * object array. The constructor builds a MessageStructure from the message's runtime class. Every
 * getter then delegates to a static accessor of that structure, so the wrapper keeps no decoded
 * values of its own.
 */
package com.avast.android.antitrack.core;

/**
 * Message info read from the raw encoded structure of a message class.
 */
public final class ProtoMessageWrapper implements ProtoMessageLite {

    public final ProtoMessageObject message;
    public final MessageStructure messageInfo;

    public ProtoMessageWrapper(ProtoMessageObject message, String info, Object[] objects) {
        this.message = message;
        // The structure is keyed on the concrete class of the given instance, not on a declared
        // type.
        this.messageInfo = new MessageStructure(message.getClass(), info, objects);
    }

    @Override
    public final int getSyntax() {
        // bit 0 of the flags selects the syntax
        if ((MessageStructure.flags(this.messageInfo) & 1) == 1) {
            // For example flags of 3 set bit 0, giving PROTO2, and bit 1, so
            // isMessageSetWireFormat also returns true; flags of 2 give PROTO3.
            return ProtoDescriptors.Syntax.PROTO2;
        } else {
            return ProtoDescriptors.Syntax.PROTO3;
        }
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        return (MessageStructure.flags(this.messageInfo) & 2) == 2;
    }

    @Override
    public final ProtoMessageObject getDefaultInstance() {
        // The instance passed to the constructor serves as the default instance.
        return message;
    }

    public final int getFieldCount() {
        return MessageStructure.fieldCount(messageInfo);
    }

    public final MessageStructure getMessageInfo() { return messageInfo; }

    public final int getMinFieldNumber() {
        return MessageStructure.minFieldNumber(messageInfo);
    }

    public final int getMaxFieldNumber() {
        return MessageStructure.maxFieldNumber(messageInfo);
    }

    public final int getOneofCount() {
        return MessageStructure.oneofCount(messageInfo);
    }

    public final int getMapFieldCount() {
        return MessageStructure.mapFieldCount(messageInfo);
    }

    public final int[] getCheckInitializedFields() {
        return MessageStructure.checkInitializedFields(messageInfo);
    }

    public final int getRequiredFieldCount() {
        return MessageStructure.requiredFieldCount(messageInfo);
    }

    public final int getExtensionCount() {
        return MessageStructure.extensionCount(messageInfo);
    }
}
