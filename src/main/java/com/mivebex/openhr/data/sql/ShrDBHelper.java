/*
 * Opens the SQLite file shr.db at version 1 through Android's SQLiteOpenHelper. onCreate and
 * onUpgrade do nothing, so tables exist only once a caller runs its own SQL. onDowngrade keeps the
 * framework default, which throws when the stored version is higher than this one.
 */
package com.mivebex.openhr.data.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class ShrDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME="shr.db";
    /**
     * Raising this number makes onUpgrade run on existing files, and that method does nothing
     * here.
     */
    public static final int DATABASE_VERSION =1;

    public ShrDBHelper(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
