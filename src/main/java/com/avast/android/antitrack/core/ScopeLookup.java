package com.avast.android.antitrack.core;

/**
 * Interface for translating a key to a scope.
 */
public interface ScopeLookup {

    /**
     * Returns a scope based on a key.
     *
     * @param key key for which to return a scope
     * @return scope based on passed key
     */
    Scope scopeOf(String key);

    /**
     * Scopes with their numeric codes.
     */
    enum Scope {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        /**
         * Codes run 0 to 3 in declaration order, so the code equals ordinal() as long as the
         * constants keep this order.
         */
        public final int mCode;

        Scope(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }
    }
}
