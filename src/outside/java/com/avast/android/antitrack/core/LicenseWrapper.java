/*
 * Parses and writes a protobuf-style message with one optional nested ProductDescriptor in field
 * 1, tracked by bit 1 of bitField0_. Parsing happens in the private constructor behind PARSER. It
 * starts from the initFields defaults, reads tags until end of input or until parseUnknownField
 * stops it, and calls makeImmutable even when parsing fails. The size is computed once and cached,
 * and writeTo computes it before writing.
 */
package com.avast.android.antitrack.core;

import java.io.IOException;
import java.io.InputStream;

public final class LicenseWrapper extends AbstractMessage
    implements MessageLite {

    private LicenseWrapper(CodedInput input,
        ExtensionRegistry extensionRegistry)
        throws InvalidMessageException {
        initFields();
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!parseUnknownField(input,
                            extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // Field 1 may appear more than once. When bit 1 is already set, the
                        // earlier value becomes a builder, the newly read message is merged into
                        // it, and the merged partial result replaces value. For example, a first
                        // occurrence sets value, and a second one is merged over it rather than
                        // replacing it.
                        ProductDescriptor.Builder subBuild = null;
                        if (((bitField0_ & 1) == 1)) {
                            subBuild = value.toBuilder();
                        }
                        value = input.readMessage(ProductDescriptor.PARSER, extensionRegistry);
                        if (subBuild != null) {
                            subBuild.mergeFrom(value);
                            value = subBuild.buildPartial();
                        }
                        bitField0_ |= 1;
                        break;
                    }
                }
            }
        } catch (InvalidMessageException e) {
            // The partially read message travels with the exception; other I/O errors are
            // rewrapped the same way below.
            e.setUnfinishedMessage(this);
            throw e;
        } catch (IOException e) {
            throw new InvalidMessageException(
                e.getMessage()).setUnfinishedMessage(this);
        } finally {
            makeImmutable();
        }
    }

    public static MessageParser<LicenseWrapper> PARSER =
        new AbstractParser<LicenseWrapper>() {

        @Override
        public LicenseWrapper parsePartialFrom(CodedInput input,
            ExtensionRegistry extensionRegistry)
            throws InvalidMessageException {
            return new LicenseWrapper(input, extensionRegistry);
        }
    };

    public byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        this.memoizedIsInitialized = 1;
        return true;
    }

    public int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 1) == 1)) {
            size += CodedOutput
                .computeMessageSize(1, value);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutput output)
        throws IOException {
        getSerializedSize();
        if (((bitField0_ & 1) == 1)) {
            output.writeMessage(1, value);
        }
    }

    public int bitField0_;
    /**
     * initFields sets this to ProductDescriptor's default instance, so getValue returns that
     * rather than null when field 1 is absent.
     */
    public ProductDescriptor value;

    public ProductDescriptor getValue() {
        return value;
    }

    public final static LicenseWrapper defaultInstance;

    static {
        // Created with the no-init constructor, then given the default field value by initFields.
        defaultInstance = new LicenseWrapper(true);
        defaultInstance.initFields();
    }

    public LicenseWrapper(boolean noInit) {
    }

    public final void initFields() {
        value = ProductDescriptor.getDefaultInstance(); 
    }

    public static LicenseWrapper parseFrom(InputStream inputStream) throws IOException {
        return PARSER.parseFrom(inputStream);
    }

}
