/*
 * Parses and writes a protobuf-style message holding a repeated list of license entries. Each
 * entry carries a key, active and trial flags, gather and code type enums, repeated product codes
 * and types, an expiry, repeated id types and an alias. Parsing runs in private constructors
 * reached through each PARSER. They read tags until end of input or until the unknown-field
 * handler asks to stop, then freeze any list they built and call makeImmutable, even on failure.
 * Field presence is tracked in bitField0_, and writeTo first calls getSerializedSize so that sizes
 * are computed and cached before bytes are written.
 */
package com.avast.android.antitrack.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LicenseList extends AbstractMessage
    implements MessageLite {

    /**
     * Reads fields until tag 0 (end of input) or until parseUnknownField returns false. Tag 10 is
     * field 1 with the length-delimited wire type, so each occurrence parses one nested
     * LicenseEntry and appends it to codes.
     */
    private LicenseList(CodedInput input,
        ExtensionRegistry extensionRegistry)
        throws InvalidMessageException {
        initFields();
        // Bit 1 records that this parse created its own codes list. Without it the first entry
        // would be added to the shared empty list from initFields, which rejects additions, and
        // finally would wrap a list it did not build.
        int mutable_bitField0_ = 0;
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        if (!((mutable_bitField0_ & 1) == 1)) {
                            codes = new ArrayList<LicenseEntry>();
                            mutable_bitField0_ |= 1;
                        }
                        codes.add(input.readMessage(LicenseEntry.PARSER, extensionRegistry));
                        break;
                    }
                    default: {
                        // Any other tag goes to parseUnknownField; a false result ends the loop
                        // just as tag 0 does.
                        if (!parseUnknownField(input,
                            extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidMessageException e) {
            // Attaches the partly filled message to the exception before rethrowing, so the caller
            // receives whatever was read before the failure.
            e.setUnfinishedMessage(this);
            throw e;
        } catch (IOException e) {
            // Other I/O errors become an InvalidMessageException with the same text, also carrying
            // the partial message.
            throw new InvalidMessageException(
                e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike. The list is made unmodifiable only if this parse
            // created it, and then makeImmutable is called.
            if (((mutable_bitField0_ & 1) == 1)) {
                codes = Collections.unmodifiableList(codes);
            }
            makeImmutable();
        }
    }

    /**
     * Parsing entry point; parsePartialFrom just runs the private constructor, and parseFrom below
     * delegates to this parser.
     */
    public static MessageParser<LicenseList> PARSER =
        new AbstractParser<LicenseList>() {

        @Override
        public LicenseList parsePartialFrom(CodedInput input,
            ExtensionRegistry extensionRegistry)
            throws InvalidMessageException {
            return new LicenseList(input, extensionRegistry);
        }
    };

    /**
     * Leaves every field unset; used to build defaultInstance, whose fields are then filled by
     * initFields.
     */
    public LicenseList(boolean noInit) {
    }

    /**
     * Assigned in the static block at the end of the class, which runs after PARSER is
     * initialized.
     */
    public static final LicenseList defaultInstance;

    public static LicenseList parseFrom(InputStream inputStream) throws IOException {
        return PARSER.parseFrom(inputStream);
    }

    /**
     * One license record. Each scalar field sets a bit in bitField0_ when read: key 1, active 2,
     * trial 4, gatherType 8, codeType 0x10, expiry 0x20, alias 0x40. Only fields with their bit
     * set are sized and written. Repeated fields carry no presence bit and are written whenever
     * non-empty.
     */
    public static final class LicenseEntry extends AbstractMessage
        implements MessageLite {

        private LicenseEntry(CodedInput input,
            ExtensionRegistry extensionRegistry)
            throws InvalidMessageException {
            initFields();
            // Separate from bitField0_. Bits 32, 64 and 0x100 mark that this parse created the
            // productCodes, productTypes and idTypes lists. That way later elements append to the
            // same list, and finally wraps only lists built here.
            int mutable_bitField0_ = 0;
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    // Tags follow the protobuf rule of field number times 8 plus wire type: 10 is
                    // field 1 length-delimited, 16 field 2 varint, 72 field 9 varint and 74 field
                    // 9 length-delimited. Placing the default label before the other cases does
                    // not affect matching.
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
                            bitField0_ |= 1;
                            key = input.readBytes();
                            break;
                        }
                        case 16: {
                            bitField0_ |= 2;
                            active = input.readBool();
                            break;
                        }
                        case 24: {
                            bitField0_ |= 4;
                            trial = input.readBool();
                            break;
                        }
                        case 32: {
                            // When an enum number has no constant, forNumber returns null. The
                            // value is then skipped, leaving both the field and its presence bit
                            // as they were.
                            GatherType value = GatherType.forNumber(input.readEnum());
                            if (value != null) {
                                bitField0_ |= 8;
                                gatherType = value;
                            }
                            break;
                        }
                        case 40: {
                            CodeType value = CodeType.forNumber(input.readEnum());
                            if (value != null) {
                                bitField0_ |= 0x00000010;
                                codeType = value;
                            }
                            break;
                        }
                        // Each occurrence of field 6 appends one more raw byte string. Field 7
                        // below works the same way with productTypes.
                        case 50: {
                            if (!((mutable_bitField0_ & 32) == 32)) {
                                productCodes = new LazyStringArrayList();
                                mutable_bitField0_ |= 32;
                            }
                            productCodes.add(input.readBytes());
                            break;
                        }
                        case 58: {
                            if (!((mutable_bitField0_ & 64) == 64)) {
                                productTypes = new LazyStringArrayList();
                                mutable_bitField0_ |= 64;
                            }
                            productTypes.add(input.readBytes());
                            break;
                        }
                        case 64: {
                            bitField0_ |= 0x00000020;
                            expiry = input.readUInt64();
                            break;
                        }
                        // Field 9 in unpacked form carries one enum per tag. Unknown numbers are
                        // skipped without creating the list.
                        case 72: {
                            LicenseIdType value = LicenseIdType.forNumber(input.readEnum());
                            if (value != null) {
                                if (!((mutable_bitField0_ & 0x00000100) == 0x00000100)) {
                                    idTypes = new ArrayList<LicenseIdType>();
                                    mutable_bitField0_ |= 0x00000100;
                                }
                                idTypes.add(value);
                            }
                            break;
                        }
                        // Field 9 in packed form: a length prefix, then enums read until that many
                        // bytes are used. pushLimit bounds reading to the block and popLimit
                        // restores the outer limit. Both forms append to the same idTypes list.
                        // For example, tag 72 with 1 followed by a packed block holding 0 and 3
                        // yields CONTAINER_ID, ALPHA_WALLET_KEY, ACCOUNT_ID.
                        case 74: {
                            int length = input.readRawVarint32();
                            int oldLimit = input.pushLimit(length);
                            while (input.bytesUntilLimit() > 0) {
                                LicenseIdType value = LicenseIdType.forNumber(input.readEnum());
                                if (value != null) {
                                    if (!((mutable_bitField0_ & 0x00000100) == 0x00000100)) {
                                        idTypes = new ArrayList<LicenseIdType>();
                                        mutable_bitField0_ |= 0x00000100;
                                    }
                                    idTypes.add(value);
                                }
                            }
                            input.popLimit(oldLimit);
                            break;
                        }
                        case 82: {
                            bitField0_ |= 0x00000040;
                            alias = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidMessageException e) {
                e.setUnfinishedMessage(this);
                throw e;
            } catch (IOException e) {
                throw new InvalidMessageException(
                    e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // The product lists become UnmodifiableLazyStringList views and idTypes an
                // unmodifiable list, again only for lists this parse created; lists still at their
                // initFields values are left as they are.
                if (((mutable_bitField0_ & 32) == 32)) {
                    productCodes = new UnmodifiableLazyStringList(productCodes);
                }
                if (((mutable_bitField0_ & 64) == 64)) {
                    productTypes = new UnmodifiableLazyStringList(productTypes);
                }
                if (((mutable_bitField0_ & 0x00000100) == 0x00000100)) {
                    idTypes = Collections.unmodifiableList(idTypes);
                }
                makeImmutable();
            }
        }

        public static MessageParser<LicenseEntry> PARSER =
            new AbstractParser<LicenseEntry>() {

            @Override
            public LicenseEntry parsePartialFrom(CodedInput input,
                ExtensionRegistry extensionRegistry)
                throws InvalidMessageException {
                return new LicenseEntry(input, extensionRegistry);
            }
        };

        /**
         * Cache for isInitialized: -1 means not yet computed, 1 means true, and any other value
         * reads as false.
         */
        public byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * -1 means not yet computed; getSerializedSize stores its first result here and returns it
         * on every later call.
         */
        public int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 1) == 1)) {
                size += CodedOutput
                    .computeBytesSize(1, getKey());
            }
            if (((bitField0_ & 2) == 2)) {
                size += CodedOutput
                    .computeBoolSize(2, active);
            }
            if (((bitField0_ & 4) == 4)) {
                size += CodedOutput
                    .computeBoolSize(3, trial);
            }
            if (((bitField0_ & 8) == 8)) {
                size += CodedOutput
                    .computeEnumSize(4, gatherType.getNumber());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutput
                    .computeEnumSize(5, codeType.getNumber());
            }
            {
                // Repeated byte fields count each element's length-prefixed payload plus one tag
                // byte apiece, since tags 50 and 58 fit in one byte. For example, the codes ab and
                // cde cost 3 + 4 + 2 = 9 bytes.
                int dataSize = 0;
                for (int i = 0; i < productCodes.size(); i++) {
                    dataSize += CodedOutput
                        .computeBytesSizeNoTag(productCodes.getByteString(i));
                }
                size += dataSize;
                size += 1 * getProductCodes().size();
            }
            {
                int dataSize = 0;
                for (int i = 0; i < productTypes.size(); i++) {
                    dataSize += CodedOutput
                        .computeBytesSizeNoTag(productTypes.getByteString(i));
                }
                size += dataSize;
                size += 1 * getProductTypes().size();
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutput
                    .computeUInt64Size(8, expiry);
            }
            {
                // idTypes are written with one tag per element, so each adds its enum varint plus
                // a one-byte tag, even when the values were read in packed form.
                int dataSize = 0;
                for (int i = 0; i < idTypes.size(); i++) {
                    dataSize += CodedOutput
                        .computeEnumSizeNoTag(idTypes.get(i).getNumber());
                }
                size += dataSize;
                size += 1 * idTypes.size();
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutput
                    .computeBytesSize(10, getAliasBytes());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutput output)
            throws IOException {
            // Called first so the size cache is filled before any bytes are written; the returned
            // value itself is not used here.
            getSerializedSize();
            if (((bitField0_ & 1) == 1)) {
                output.writeBytes(1, getKey());
            }
            if (((bitField0_ & 2) == 2)) {
                output.writeBool(2, active);
            }
            if (((bitField0_ & 4) == 4)) {
                output.writeBool(3, trial);
            }
            if (((bitField0_ & 8) == 8)) {
                output.writeEnum(4, gatherType.getNumber());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeEnum(5, codeType.getNumber());
            }
            // Repeated fields are written element by element, each with its own tag, interleaved
            // with the scalars in field number order.
            for (int i = 0; i < productCodes.size(); i++) {
                output.writeBytes(6, productCodes.getByteString(i));
            }
            for (int i = 0; i < productTypes.size(); i++) {
                output.writeBytes(7, productTypes.getByteString(i));
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeUInt64(8, expiry);
            }
            for (int i = 0; i < idTypes.size(); i++) {
                output.writeEnum(9, idTypes.get(i).getNumber());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(10, getAliasBytes());
            }
        }

        public int bitField0_;
        /**
         * Holds either a String or a ByteString2. initFields starts it as an empty String, and
         * getKey swaps in the UTF-8 bytes on the first call.
         */
        public Object key;

        /**
         * Encodes a String value as UTF-8 once and stores the bytes back in key, so later calls
         * return the same ByteString2.
         */
        public ByteString2 getKey() {
            Object ref = key;
            if (ref instanceof String) {
                ByteString2 b =
                    ByteString2.copyFromUtf8((String) ref);
                key = b;
                return b;
            } else {
                return (ByteString2) ref;
            }
        }

        public boolean active;

        public boolean trial;

        public GatherType gatherType;

        public GatherType getGatherType() {
            return gatherType;
        }

        public CodeType codeType;

        public LazyStringList productCodes;

        public LazyStringList productTypes;

        public long expiry;

        public List<LicenseIdType> idTypes;

        /**
         * Like key, this holds either a String or a ByteString2; getAlias and getAliasBytes each
         * store back the form they produce.
         */
        public Object alias;

        /**
         * Decodes the bytes as UTF-8 and keeps the String only if the bytes are valid UTF-8.
         * Invalid bytes stay stored, so getAliasBytes still returns them unchanged and each
         * getAlias call decodes them again.
         */
        public String getAlias() {
            Object ref = alias;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString2 bs = (ByteString2) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    alias = s;
                }
                return s;
            }
        }

        /**
         * The inverse of getAlias: encodes a stored String as UTF-8 and stores the bytes back in
         * alias.
         */
        public ByteString2 getAliasBytes() {
            Object ref = alias;
            if (ref instanceof String) {
                ByteString2 b =
                    ByteString2.copyFromUtf8((String) ref);
                alias = b;
                return b;
            } else {
                return (ByteString2) ref;
            }
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<String> getProductTypes() {
            return productTypes;
        }

        public List<String> getProductCodes() {
            return productCodes;
        }

        public CodeType getCodeType() {
            return codeType;
        }

        /**
         * Each constant's wire number equals its index. forNumber maps 0 to 7 back to constants
         * and returns null for anything else, which the parser treats as an unknown value.
         */
        public enum CodeType {

            UNKNOWN_CODE_TYPE(0, 0),
            C(1, 1),
            S(2, 2),
            MOBILE(3, 3),
            LEGACY(4, 4),
            WALLET_KEY(5, 5),
            EMS(6, 6),
            AVG_LICENSE_NUMBER(7, 7);

            public final int getNumber() {
                return value;
            }

            public static CodeType forNumber(int value) {
                switch (value) {
                    case 0:
                        return UNKNOWN_CODE_TYPE;
                    case 1:
                        return C;
                    case 2:
                        return S;
                    case 3:
                        return MOBILE;
                    case 4:
                        return LEGACY;
                    case 5:
                        return WALLET_KEY;
                    case 6:
                        return EMS;
                    case 7:
                        return AVG_LICENSE_NUMBER;
                }
                return null;
            }

            /**
             * The index argument is ignored; only value is kept and returned by getNumber.
             */
            private CodeType(int index, int value) {
                this.value = value;
            }

            public final int value;
        }

        /**
         * Numbers 0 to 2; forNumber returns null outside that range.
         */
        public enum GatherType {

            GATHER_NOTHING(0, 0),
            CONSUMER(1, 1),
            BUSINESS(2, 2);

            public final int getNumber() {
                return value;
            }

            public static GatherType forNumber(int value) {
                switch (value) {
                    case 0:
                        return GATHER_NOTHING;
                    case 1:
                        return CONSUMER;
                    case 2:
                        return BUSINESS;
                }
                return null;
            }

            private GatherType(int index, int value) {
                this.value = value;
            }

            public final int value;
        }

        /**
         * Numbers 0 to 3; forNumber returns null outside that range, and the parser leaves such
         * entries out of idTypes.
         */
        public enum LicenseIdType {

            ALPHA_WALLET_KEY(0, 0),
            CONTAINER_ID(1, 1),
            LEGACY_LICENSE_ID(2, 2),
            ACCOUNT_ID(3, 3);

            public final int getNumber() {
                return value;
            }

            public static LicenseIdType forNumber(int value) {
                switch (value) {
                    case 0:
                        return ALPHA_WALLET_KEY;
                    case 1:
                        return CONTAINER_ID;
                    case 2:
                        return LEGACY_LICENSE_ID;
                    case 3:
                        return ACCOUNT_ID;
                }
                return null;
            }

            private LicenseIdType(int index, int value) {
                this.value = value;
            }

            public final int value;
        }

        public static final LicenseEntry defaultInstance;

        static {
            // Built with the no-init constructor and then given the initFields defaults: empty key
            // and alias, false flags, the zero enum constants, empty lists and expiry 0.
            defaultInstance = new LicenseEntry(true);
            defaultInstance.initFields();
        }

        public LicenseEntry(boolean noInit) {
        }

        /**
         * Parsing starts from these defaults, so absent fields read as them. The lists are shared
         * empty instances, which is why the parser replaces them on first use instead of
         * appending.
         */
        public final void initFields() {
            key = ""; 
            active = false; 
            trial = false; 
            gatherType = GatherType.GATHER_NOTHING; 
            codeType = CodeType.UNKNOWN_CODE_TYPE; 
            productCodes = LazyStringArrayList.EMPTY; 
            productTypes = LazyStringArrayList.EMPTY; 
            expiry = 0L; 
            idTypes = Collections.emptyList(); 
            alias = ""; 
        }

        public static LicenseEntry parseFrom(InputStream inputStream) throws IOException {
            return PARSER.parseFrom(inputStream);
        }

    }

    public final void initFields() {
        // A shared immutable empty list; a parse that sees no entries keeps it.
        codes = Collections.emptyList(); 
    }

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
        for (int i = 0; i < codes.size(); i++) {
            size += CodedOutput
                .computeMessageSize(1, codes.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutput output)
        throws IOException {
        // Fills this message's size cache before any entry is written.
        getSerializedSize();
        for (int i = 0; i < codes.size(); i++) {
            output.writeMessage(1, codes.get(i));
        }
    }

    public List<LicenseEntry> codes;

    /**
     * Throws IndexOutOfBoundsException for an index outside codes, as List.get does.
     */
    public LicenseEntry getCode(int index) {
        return codes.get(index);
    }

    static {
        // Placed after PARSER, so both statics are set in textual order when the class loads.
        defaultInstance = new LicenseList(true);
        defaultInstance.initFields();
    }

}
