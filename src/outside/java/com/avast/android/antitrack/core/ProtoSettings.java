/*
 * Lite message with four optional fields: a count, two FilterRule values and an enabled flag. Each
 * setter stores the value and sets its bit in bitField0 (count 0x1, first rule 0x2, second rule
 * 0x4, enabled 0x8), and the has-methods test those bits. Builder edits a shared instance and
 * copies it only if it was already built. dynamicMethod serves the base class's generic requests.
 */
package com.avast.android.antitrack.core;

public final class ProtoSettings
        extends LiteMessage<ProtoSettings, ProtoSettings.Builder> implements LiteMessageOrBuilder {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private static volatile LiteParser<ProtoSettings> PARSER;
    private int bitField0;
    private int count;
    private FilterRule firstRule;
    private FilterRule secondRule;
    private boolean enabled;

    static {
        // The default instance is created and registered in class initialisation, before Builder
        // or newBuilder can use DEFAULT_INSTANCE.
        ProtoSettings defaultInstance = new ProtoSettings();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ProtoSettings.class, defaultInstance);
    }


    public static final class Builder
            extends LiteMessage.BaseBuilder<ProtoSettings, Builder> implements LiteMessageOrBuilder {
        public Builder() {
            super(ProtoSettings.DEFAULT_INSTANCE);
        }

        public Builder setCount(int value) {
            // If isBuilt is set, copyOnWrite runs first and the flag is cleared, so later setters
            // in the same run skip the copy. Every setter follows this pattern.
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }
            ((ProtoSettings) this.instance).setCountField(value);
            return this;
        }


        public Builder setFirstRule(FilterRule.Builder builderForValue) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            ((ProtoSettings) this.instance).setFirstRuleField((FilterRule) builderForValue.build());
            return this;
        }

        public Builder setEnabled(boolean value) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            ((ProtoSettings) instance).setEnabledField(value);
            return this;
        }

        public boolean hasSecondRule() {
            return ((ProtoSettings) instance).hasSecondRule();
        }

        public FilterRule getSecondRule() {
            return ((ProtoSettings) instance).getSecondRule();
        }

        public Builder setSecondRule(FilterRule value) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            ((ProtoSettings) instance).setSecondRuleField(value);
            return this;
        }

    }

    public final void setCountField(int value) {
        // Example: setCount(5) then setEnabledField(true) leave bitField0 = 0x1 | 0x8 = 0x9.
        // hasCount and hasEnabled are then true, and hasSecondRule is false because 0x9 & 0x4 is
        // 0.
        bitField0 |= 0x00000001;
        count = value;
    }

    public final void setFirstRuleField(FilterRule value) {
        // getClass() throws NullPointerException on null before anything is assigned, so a null
        // rule leaves both the field and its bit unchanged.
        value.getClass();
        firstRule = value;
        bitField0 |= 0x00000002;
    }

    public final void setEnabledField(boolean value) {
        bitField0 |= 0x00000008;
        enabled = value;
    }

    public final void setSecondRuleField(FilterRule value) {
        value.getClass();
        secondRule = value;
        bitField0 |= 0x00000004;
    }

    public static ProtoSettings.Builder newBuilder() {
        return (ProtoSettings.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg, Object arg1) {
        // The method number minus one indexes ProtoMethodMap.INDEX, and the mapped value picks the
        // case. Any mapped value other than 1 to 7 throws UnsupportedOperationException.
        switch (ProtoMethodMap.INDEX[method - 1]) {
            case 1:
                return new ProtoSettings();
            case 2:
                return new Builder();
            case 3:
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile PARSER means concurrent first calls end
                // up sharing one parser.
                LiteParser<ProtoSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public boolean hasCount() {
        return (bitField0 & 0x00000001) != 0;
    }

    public int getCount() {
        // An unset count reads as 0, so use hasCount to tell unset from zero.
        return count;
    }

    public FilterRule getFirstRule() {
        // Falls back to FilterRule.getDefaultInstance() when no rule was stored, rather than
        // returning null.
        return firstRule == null ? FilterRule.getDefaultInstance() : firstRule;
    }

    public boolean hasEnabled() {
        return (bitField0 & 0x00000008) != 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasSecondRule() {
        return (bitField0 & 0x00000004) != 0;
    }

    public FilterRule getSecondRule() {
        return secondRule == null ? FilterRule.getDefaultInstance() : secondRule;
    }

}
