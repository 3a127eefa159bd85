/*
 * Stores string pairs in one SQLite table, with the key as primary key, in a database file chosen
 * by the store's name. Every method is synchronized on the instance, so calls on one Keeva run one
 * at a time on its single open connection. Queries take SQL LIKE patterns, where % matches any run
 * of characters and _ matches one character.
 */
package com.dralatec.keeva;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashMap;

/**
 * A key-value store in the app's own database. A query is an SQL LIKE pattern over the keys.
 * The database file is named after the store's name, so any name makes a valid file.
 */
public final class Keeva {

    private static final String TABLE = "entries";

    private final SQLiteDatabase db;

    public Keeva(Context context, String dbName, String dbKey) {
        // The file name is the hex hash of the name: "a" hashes to 97, giving keeva-61.db. A null
        // name becomes "null" and still works, and names whose hashes collide share a file.
        String file = "keeva-" + Integer.toHexString(String.valueOf(dbName).hashCode()) + ".db";
        db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(file), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (k TEXT PRIMARY KEY, v TEXT)");
    }

    public synchronized String getForNonEncryptedKey(String key) {
        try (Cursor c = db.query(TABLE, new String[]{"v"}, "k = ?", new String[]{key}, null, null, null)) {
            // Returns null both for a missing key and for a stored null value.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public synchronized void putForNonEncryptedKey(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("k", key);
        values.put("v", value);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (KeevaConfig.logDebug) {
            Log.d("Keeva", "put " + key);
        }
    }

    public synchronized void removeForNonEncryptedKey(String key) {
        db.delete(TABLE, "k = ?", new String[]{key});
    }

    public synchronized int countForNonEncryptedQuery(String query) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE k LIKE ?", new String[]{query})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public synchronized HashMap<String, String> getForNonEncryptedQuery(String query, int limit) {
        HashMap<String, String> result = new HashMap<>();
        try (Cursor c = db.query(TABLE, new String[]{"k", "v"}, "k LIKE ?", new String[]{query},
                null, null, "k", String.valueOf(limit))) {
            while (c.moveToNext()) {
                result.put(c.getString(0), c.getString(1));
            }
        }
        return result;
    }
}
