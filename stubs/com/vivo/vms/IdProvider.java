// Stand-in for the vivo phone's OAID provider: one row, a random id in column "value".
package com.vivo.vms;

import android.content.*;
import android.database.*;
import android.net.Uri;

import java.util.UUID;

public class IdProvider extends ContentProvider {
  private static final String OAID = UUID.randomUUID().toString();

  public boolean onCreate() {
    return true;
  }

  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
    MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
    cursor.addRow(new Object[]{OAID});
    return cursor;
  }

  public String getType(Uri uri) {
    return null;
  }

  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  public int delete(Uri uri, String selection, String[] args) {
    return 0;
  }

  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    return 0;
  }
}
