package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media provider (MediaStore's authority "media"), which the host lacks;
 * the host setup registers it. It answers what a camera intent needs: scan_file (MediaStore.scanFile,
 * which turns the intent's file:// EXTRA_OUTPUT into a content Uri) indexes the file and answers
 * its content://media/external/images/media/N Uri, and a query of that Uri answers the file's path
 * in the _data column. Its index holds only the scanned files, and it stores nothing else.
 */
public class MediaProvider extends ContentProvider {

	private final List<File> files = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		if ("scan_file".equals(method)) {
			files.add(new File(arg));
			out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size()));
		}
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor c = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
		long id = ContentUris.parseId(uri);
		if (id >= 1 && id <= files.size()) {
			c.addRow(new Object[] {files.get((int) id - 1).getPath()});
		}
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
