/*
 * Base ormlite open helper for one database file. The framework's create and upgrade callbacks
 * call the abstract onDbCreate and onDbUpgrade, which may throw SQLException.
 */
package com.ralrelix.music.yhmusic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ormlite open helper for one database file. Subclasses create and upgrade the tables in
 * onDbCreate and onDbUpgrade.
 */
public abstract class DbHelper extends OrmLiteSqliteOpenHelper {

    public DbHelper(Context context, String dbName, int version) {
        // The null argument is the cursor factory, so the default cursors are used.
        super(context, dbName, null, version);
    }

    protected abstract void onDbCreate(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException;

    protected abstract void onDbUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
            int oldVersion, int newVersion) throws SQLException;

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            onDbCreate(db, connectionSource);
        } catch (SQLException e) {
            // The overridden callbacks cannot throw the checked SQLException, so it is wrapped; a
            // failed create or upgrade then fails when the database is opened.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // oldVersion and newVersion are passed unchanged, so subclasses pick the steps for
            // that version range.
            onDbUpgrade(db, connectionSource, oldVersion, newVersion);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
