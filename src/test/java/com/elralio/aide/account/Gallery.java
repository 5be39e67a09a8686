/*
 * Records what the app writes to the media store so tests can read it back. insert gives each row
 * an id counted from one, keeps a copy of its values and sends writes on the row's URI into a
 * cache file. update merges values into a stored row and delete drops one. The maps are static so
 * a test can reach them without the provider instance, and onCreate clears them, so each
 * registration starts empty. query and getType return null.
 */
package com.elralio.aide.account;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Shadows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The phone's photo gallery (the system's media provider, which Robolectric lacks): keeps each
 * inserted row's values and the file written for it.
 */
public final class Gallery extends ContentProvider {
    /**
     * Keyed by row id. Each value is a copy made at insert; update changes that copy in place.
     */
    static final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    static final Map<Long, File> files = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        rows.clear();
        files.clear();
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The next id comes from the size of files, which delete never shrinks, so ids are not
        // reused: after inserts 1 and 2 and a delete of 1, the next id is 3.
        long id = files.size() + 1;
        rows.put(id, new ContentValues(values));
        Uri row = ContentUris.withAppendedId(uri, id);
        File file = new File(getContext().getCacheDir(), "gallery-" + id);
        files.put(id, file);
        // The app writes the picture through openOutputStream (a file stream, as the media store hands out).
        Shadows.shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        // An unknown id changes nothing and reports zero rows.
        if (row == null) {
            return 0;
        }
        // Keys in values overwrite those stored at insert, such as a later IS_PENDING.
        row.putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the values go; the file entry for the id stays.
        return rows.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
