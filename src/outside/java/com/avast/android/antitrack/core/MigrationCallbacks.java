/*
 * Stateless singleton callback that passes the SQLiteDatabase it receives straight to
 * Migrations.apply.
 */
package com.avast.android.antitrack.core;

import android.database.sqlite.SQLiteDatabase;

public final class MigrationCallbacks implements Migrations.Callback {
    public static final MigrationCallbacks INSTANCE = new MigrationCallbacks();

    public static Migrations.Callback get() {
        return INSTANCE;
    }

    @Override
    public void migrate(SQLiteDatabase database) {
        Migrations.apply(database);
    }
}
