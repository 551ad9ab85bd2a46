/*
 * Maps a Uri to a file path by its scheme. A file: or scheme-less Uri gives its path directly, and
 * a content: Uri is queried for the media store's data column. Every other case gives null.
 */
package com.calravo.core.utils.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uris of local files.
 */
public class UriUtils {

    /**
     * The file path a Uri stands for: a file: Uri or a plain path as is, a content: Uri through the
     * media store's data column; null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme)) {
            Cursor cursor = null;
            try {
                // Any failure of this query, e.g. a provider without that column, is caught below
                // and gives null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                return null;
            } finally {
                // Closed in finally, so the cursor is released on every path, including the return
                // inside try.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
