// Stands in for RePlugin's plug-in provider client: calls go to the context's own ContentResolver.
package com.qihoo360.replugin.loader.p;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class PluginProviderClient {

    public static Uri insert(Context c, Uri uri, ContentValues values) {
        return c.getContentResolver().insert(uri, values);
    }

    public static Cursor query(Context c, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        return c.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
