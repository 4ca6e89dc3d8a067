// Stand-in for the device's media index (MediaStore's "external" files table): a ContentProvider
// over an in-memory SQLite table "files" that indexes every file below the external storage folder
// when it is created. Queries, inserts and deletes reach the table whatever the URI path; a URI
// ending in a row id (content://media/external/file/7) stands for that row alone.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.Locale;
import java.util.Map;

public class MediaIndexProvider extends ContentProvider {
    private static final String TABLE = "files";
    private static final Map<String, String> MIME_TYPES = Map.ofEntries(
            Map.entry("pdf", "application/pdf"),
            Map.entry("doc", "application/msword"),
            Map.entry("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
            Map.entry("xls", "application/vnd.ms-excel"),
            Map.entry("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
            Map.entry("ppt", "application/vnd.ms-powerpoint"),
            Map.entry("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
            Map.entry("txt", "text/plain"),
            Map.entry("html", "text/html"),
            Map.entry("png", "image/png"),
            Map.entry("jpg", "image/jpeg"));

    private SQLiteDatabase db;

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE,"
                + " media_type INTEGER, mime_type TEXT, _size INTEGER, date_modified INTEGER, title TEXT)");
        index(Environment.getExternalStorageDirectory());
        return true;
    }

    private void index(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                index(child);
            } else {
                db.insertWithOnConflict(TABLE, null, describe(child), SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    /** The row of a file: path, media type (1 = image, 0 = other), MIME type, size, date, title. */
    private static ContentValues describe(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mimeType = dot < 0 ? null : MIME_TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(name);
        }
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("media_type", mimeType != null && mimeType.startsWith("image/") ? 1 : 0);
        row.put("mime_type", mimeType);
        row.put("_size", file.length());
        row.put("date_modified", file.lastModified() / 1000);
        row.put("title", dot > 0 ? name.substring(0, dot) : name);
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String id = uri.getLastPathSegment();
        if (id != null && id.matches("\\d+")) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {id});
        }
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** The file of the row the URI names, opened read-only, as the device hands out its media. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[] {"_data"}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /** Adds or replaces the row of values' _data; columns not given are filled from the file if it exists. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(values.getAsString("_data"));
        ContentValues row = file.exists() ? describe(file) : new ContentValues();
        row.putAll(values);
        long id = db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(TABLE, values, selection, selectionArgs);
    }

    /** The index keeps no MIME type per URI. */
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
