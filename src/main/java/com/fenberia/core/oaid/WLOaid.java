/*
 * Reads the device OAID once from a content provider and keeps it in a static field. LoginHttp and
 * ActivityHandler read that field later, so readOaid must run before them.
 */
package com.fenberia.core.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class WLOaid {
    private static String oaid;

    public static void readOaid(Context context) {
        // The value is cleared first, so a failed read leaves null rather than an older id.
        oaid = null;
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null)) {
            // Only the first row's "value" column is used. If the provider is missing, query
            // returns null, and moveToFirst then throws, which is caught below.
            if (cursor.moveToFirst()) oaid = cursor.getString(cursor.getColumnIndexOrThrow("value"));
        } catch (Exception e) {
            // no provider on this device
        }
    }

    public static String getOaid() {
        return oaid;
    }
}
