/*
 * Serves files of the test machine to the app under test as content uris, so the open, view and
 * save flows read and write real temporary files. register installs the provider and builds a uri
 * whose path is the file's absolute path. query, getType and openFile each turn that path back
 * into a File. The static type overrides the type of every file and must be reset to null
 * afterwards, since it outlives a test.
 */
package com.torlaria.xmljsoneditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/** The host's part: serves files of this machine as content uris (name, size, type, bytes). */
public class FileProvider extends ContentProvider {
    static final String AUTHORITY = "com.torlaria.xmljsoneditor.test.files";

    /** Registers the provider and returns the content uri of the file. */
    public static Uri register(File file) {
        // Each call installs a new provider instance under the same authority, which works because
        // the provider keeps no state but the static type.
        Robolectric.setupContentProvider(FileProvider.class, AUTHORITY);
        return new Uri.Builder().scheme("content").authority(AUTHORITY).path(file.getAbsolutePath()).build();
    }

    /** The type to give every file instead of the one its name gives, as some providers do; null for none. */
    static String type;

    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        File file = new File(uri.getPath());
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // A missing file still gets a row with size 0, since File.length returns 0 for it; the
        // failure comes later, from openFile.
        cursor.addRow(new Object[] {file.getName(), file.length()});
        return cursor;
    }

    @Override public String getType(Uri uri) {
        String path = uri.getPath();
        // Any other ending, such as .txt, gets a null type.
        return type != null ? type : path.endsWith(".xml") ? "text/xml" : path.endsWith(".json") ? "application/json" : null;
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // A file absent in read mode, or one whose folder is absent in write mode, makes open
        // throw FileNotFoundException.
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
