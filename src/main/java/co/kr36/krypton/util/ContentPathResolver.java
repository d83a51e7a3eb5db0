package co.kr36.krypton.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Looks up the file path a content provider keeps in its _data column.
 */
final class ContentPathResolver {

    /**
     * Returns null when the uri is null or the provider has no path for it.
     */
    static String resolvePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        // selection and selectionArgs go to the provider as given, and either may be null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read. This throws if the cursor has no _data column, and
            // finally closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : null;
        } finally {
            cursor.close();
        }
    }
}
