package com.fenlania.internal.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serializable values kept by key in files under the app's files dir, so they survive a restart.
 * A value is written at once on save (later changes to the object are not kept); saving null
 * removes the key. load gives null for a missing key, an unreadable file or another type.
 */
public final class CacheStore {
    /**
     * Null until init; until then save drops the value and load gives null.
     */
    private static File dir;

    private CacheStore() {
    }

    public static synchronized void init(Context context) {
        dir = new File(context.getFilesDir(), "fenlania_cache");
        // mkdirs returns false when the directory already exists; that case needs nothing.
        dir.mkdirs();
    }

    public static synchronized void save(String key, Object value) {
        if (dir == null) {
            Logger.error("Cache not set up, dropping " + key);
            return;
        }
        File file = new File(dir, key);
        if (value == null) {
            // Deleting a missing file does nothing, so saving null twice is fine.
            file.delete();
            return;
        }
        // Overwrites the whole file. A file left unreadable by a failed write loads as null.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            Logger.exception("Could not cache " + key, e);
        }
    }

    public static synchronized <T> T load(String key, Class<T> type) {
        if (dir == null || !new File(dir, key).exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, key)))) {
            Object value = in.readObject();
            // A value of another class gives null rather than a ClassCastException.
            return type.isInstance(value) ? type.cast(value) : null;
        } catch (Exception e) {
            Logger.exception("Could not read cached " + key, e);
            return null;
        }
    }
}
