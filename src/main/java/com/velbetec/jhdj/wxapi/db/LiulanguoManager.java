/*
 * Reads and writes the viewed-products table for the signed-in user. getInstance creates one
 * shared manager on its first call. On every call it refreshes the static UserId from the app's
 * user info, falling back to -1 when that id is missing or not a number. getAllViewed,
 * getViewedById and del filter on UserId, which changes only in getInstance, so they act for the
 * user current at the last getInstance call. Each method opens the database, does one job and
 * closes it again.
 */
package com.velbetec.jhdj.wxapi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velbetec.jhdj.common.JhdjApp;

import java.util.ArrayList;
import java.util.List;

public class LiulanguoManager {

	private static LiulanguoManager viewedManager;

	private DBOprnHelper helper;
	/**
	 * Static and shared by all callers; it is -1 when the user id could not be parsed.
	 */
	private static int UserId;

	private LiulanguoManager(Context context) {
		helper = new DBOprnHelper(context);
	}

	public static LiulanguoManager getInstance(Context context) {
		// The helper keeps the first context passed in, and later contexts are ignored.
		if (viewedManager == null)
			viewedManager = new LiulanguoManager(context);
		try {
			UserId = Integer.parseInt(JhdjApp.getUserInfo().id);
		} catch (Exception e) {
			UserId = -1;
		}
		return viewedManager;
	}

	public List<LiulanguoInfo> getAllViewed() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<LiulanguoInfo> vieweds = new ArrayList<LiulanguoInfo>();
		try {
			db = helper.getReadableDatabase();
			String sql = "select * from viewed where userid=?";
			cursor = db.rawQuery(sql,
					new String[] { UserId + "", });
			while (cursor.moveToNext()) {
				LiulanguoInfo viewed = new LiulanguoInfo();
				viewed.id = cursor.getInt(cursor
						.getColumnIndex(DBOprnHelper.viewed.DB_ID));
				viewed.shangpinid = cursor
						.getInt(cursor
								.getColumnIndex(DBOprnHelper.viewed.DB_SHANGPINID));
				viewed.userid = cursor.getInt(cursor
						.getColumnIndex(DBOprnHelper.viewed.DB_USERID));
				viewed.img = cursor.getString(cursor
						.getColumnIndex(DBOprnHelper.viewed.DB_SHANGPINMING));
				viewed.shangpinname = cursor.getString(cursor
						.getColumnIndex(DBOprnHelper.viewed.DB_SHANGPINIMAGE));
				viewed.price = cursor.getString(cursor
						.getColumnIndex(DBOprnHelper.viewed.DB_PRICE));
				viewed.shop = cursor.getString(cursor
						.getColumnIndex(DBOprnHelper.viewed.DB_SHOP));
				vieweds.add(viewed);
			}
			// Returns an empty list when the user has no rows, and null only when an exception was
			// caught.
			return vieweds;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return null;
	}

	public List<LiulanguoInfo> getAllViewed(Boolean isfristlogin) {
		// With true, reads the rows stored under userid -1 rather than under the current UserId.
		// With false, returns null without touching the database.
		if (isfristlogin) {
			int userId = -1;
			SQLiteDatabase db = null;
			Cursor cursor = null;
			List<LiulanguoInfo> vieweds = new ArrayList<LiulanguoInfo>();
			try {
				db = helper.getReadableDatabase();
				String sql = "select * from viewed where userid=?";
				cursor = db.rawQuery(sql,
						new String[] { userId + "", });
				while (cursor.moveToNext()) {
					LiulanguoInfo viewed = new LiulanguoInfo();
					viewed.id = cursor.getInt(cursor
							.getColumnIndex(DBOprnHelper.viewed.DB_ID));
					viewed.shangpinid = cursor
							.getInt(cursor
									.getColumnIndex(DBOprnHelper.viewed.DB_SHANGPINID));
					viewed.userid = cursor.getInt(cursor
							.getColumnIndex(DBOprnHelper.viewed.DB_USERID));
					viewed.img = cursor.getString(cursor
							.getColumnIndex(DBOprnHelper.viewed.DB_SHANGPINMING));
					viewed.shangpinname = cursor.getString(cursor
							.getColumnIndex(DBOprnHelper.viewed.DB_SHANGPINIMAGE));
					viewed.price = cursor.getString(cursor
							.getColumnIndex(DBOprnHelper.viewed.DB_PRICE));
					viewed.shop = cursor.getString(cursor
							.getColumnIndex(DBOprnHelper.viewed.DB_SHOP));
					vieweds.add(viewed);
				}
				return vieweds;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * uid is matched against shangpinid, not userid. Returns true when the current user has at
	 * least one row for that product, and false otherwise or on any exception.
	 */
	public boolean getViewedById(int uid) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		boolean isviewed = false;
		try {
			db = helper.getReadableDatabase();
			String sql = "select count(shangpinid) from viewed where userid=? and shangpinid=?";
			cursor = db.rawQuery(sql,
					new String[] { UserId + "", uid + "", });
			if (cursor.moveToNext()) {
				int i = cursor.getInt(0);
				if (i > 0) {
					isviewed = true;
				}
			}
			return isviewed;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return isviewed;

	}

	public boolean save(LiulanguoInfo liulanguo) {

		SQLiteDatabase db = null;
		long id = 0;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("shangpinname", liulanguo.shangpinname);
			values.put("img", liulanguo.img);
			values.put("shangpinid", liulanguo.shangpinid);
			values.put("userid", liulanguo.userid);
			values.put("price", liulanguo.price);
			values.put("shop", liulanguo.shop);
			// insert returns -1 on failure and the new row id otherwise, so id > 0 means a row was
			// added; an exception leaves id at 0. The row's userid comes from the argument, not
			// from UserId.
			id = db.insert("viewed", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		return id > 0;
	}

	public boolean del() {
		SQLiteDatabase db = helper.getWritableDatabase();

		// Removes the current user's rows and the rows under -1; when UserId is itself -1, both
		// statements hit the same rows. Always returns true.
		String sql = "delete from viewed where userid=" + UserId;
		String sql2 = "delete from viewed where userid=" + "-1";
		db.execSQL(sql);
		db.execSQL(sql2); 
		if (db != null)
			db.close();
		return true;
	}
}
