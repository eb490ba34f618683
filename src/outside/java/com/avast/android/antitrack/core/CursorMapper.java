/*
 * Stateless singleton adapter that maps a database Cursor to an object through
 * EventDatabase.readFromCursor; the argument must be a Cursor.
 */
package com.avast.android.antitrack.core;

import android.database.Cursor;

final public class CursorMapper implements EventDatabase.Function {

    public static final CursorMapper INSTANCE = new CursorMapper();

    public static EventDatabase.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object fromCursor(Object cursor) {
        return EventDatabase.readFromCursor((Cursor) cursor);
    }
}
