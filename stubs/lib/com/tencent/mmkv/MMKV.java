/*
 * Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV), whose native library cannot load in a JVM.
 * A small working key-value store with the members the app calls: each instance (by its id) keeps
 * its keys in memory and writes them through to one file, <root>/<id>.properties, under the root
 * directory that initialize sets (filesDir/mmkv, as the real library does). As in the real
 * library, mmkvWithID fails until initialize has run.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {

    private static final String LONG_PREFIX = "L:";
    private static final String STRING_PREFIX = "S:";

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                values.clear();
            }
        }
    }

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        synchronized (instances) {
            rootDir = dir.getAbsolutePath();
        }
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, mmapID + ".properties"));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    public synchronized String[] allKeys() {
        return values.stringPropertyNames().toArray(new String[0]);
    }

    public synchronized boolean encode(String key, long value) {
        values.setProperty(key, LONG_PREFIX + value);
        return save();
    }

    public synchronized boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, STRING_PREFIX + value);
        }
        return save();
    }

    /** The stored long, or 0 when the key is missing or holds no long. */
    public synchronized long decodeLong(String key) {
        String raw = values.getProperty(key);
        if (raw == null || !raw.startsWith(LONG_PREFIX)) {
            return 0L;
        }
        return Long.parseLong(raw.substring(LONG_PREFIX.length()));
    }

    /** The stored string, or defaultValue when the key is missing or holds no string. */
    public synchronized String decodeString(String key, String defaultValue) {
        String raw = values.getProperty(key);
        if (raw == null || !raw.startsWith(STRING_PREFIX)) {
            return defaultValue;
        }
        return raw.substring(STRING_PREFIX.length());
    }

    public synchronized MMKV remove(String key) {
        if (values.remove(key) != null) {
            save();
        }
        return this;
    }

    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            values.store(out, null);
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }
}
