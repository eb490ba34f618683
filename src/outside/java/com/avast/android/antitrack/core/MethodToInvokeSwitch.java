/*
 * Maps each LiteMessage.MethodToInvoke constant, by ordinal, to a fixed case number from 1 to 7
 * for use in switch statements.
 */
package com.avast.android.antitrack.core;

/** Switch indices of {@link LiteMessage.MethodToInvoke} constants. */
public final class MethodToInvokeSwitch {
    /**
     * Sized to the enum's constant count. Any ordinal without an assignment below stays 0. For
     * example, the slot at NEW_BUILDER's ordinal holds 2.
     */
    public static final int[] $SwitchMap$com$avast$android$antitrack$core$LiteMessage$MethodToInvoke = new int[LiteMessage.MethodToInvoke.values().length];

    static {
        // Each assignment has its own try block. A NoSuchFieldError for one constant leaves only
        // that slot at 0, and the remaining mappings are still filled.
        try {
            $SwitchMap$com$avast$android$antitrack$core$LiteMessage$MethodToInvoke[LiteMessage.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$avast$android$antitrack$core$LiteMessage$MethodToInvoke[LiteMessage.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$avast$android$antitrack$core$LiteMessage$MethodToInvoke[LiteMessage.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$avast$android$antitrack$core$LiteMessage$MethodToInvoke[LiteMessage.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$avast$android$antitrack$core$LiteMessage$MethodToInvoke[LiteMessage.MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$avast$android$antitrack$core$LiteMessage$MethodToInvoke[LiteMessage.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$avast$android$antitrack$core$LiteMessage$MethodToInvoke[LiteMessage.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}
