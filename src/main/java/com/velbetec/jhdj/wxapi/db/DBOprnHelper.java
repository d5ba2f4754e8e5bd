/*
 * Opens the local viewed.db database at version 1 and creates its single table of viewed products
 * on first open. The nested class holds the table and column names that LiulanguoManager queries.
 */
package com.velbetec.jhdj.wxapi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOprnHelper extends SQLiteOpenHelper {

	private final static String DB_NAME = "viewed.db";

	private static final int DB_VERSION = 1;

	/**
	 * Names for the viewed table. Its DB_NAME is the table name, which is distinct from the outer
	 * database file name.
	 */
	public static class viewed {
		public static final String DB_NAME = "viewed";
		public static final String DB_ID = "_id";
		public static final String DB_SHANGPINID = "shangpinid";
		public static final String DB_USERID = "userid";
		public static final String DB_SHANGPINMING = "shangpinname";
		public static final String DB_SHANGPINIMAGE = "img";
		public static final String DB_PRICE = "price";
		public static final String DB_SHOP = "shop";
	}

	public DBOprnHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		// Builds an _id integer primary key, then integer shangpinid and userid, then varchar(255)
		// shangpinname, img, price and shop. The integer primary key lets SQLite assign the row
		// ids that save reads back.
		sb.append("create table ").append(viewed.DB_NAME).append(" (");
		sb.append(viewed.DB_ID)
				.append(" integer primary key,")
				.append(viewed.DB_SHANGPINID)
				.append(" integer,").append(viewed.DB_USERID)
				.append(" integer,").append(viewed.DB_SHANGPINMING)
				.append(" varchar(255),").append(viewed.DB_SHANGPINIMAGE)
				.append(" varchar(255),").append(viewed.DB_PRICE)
				.append(" varchar(255),").append(viewed.DB_SHOP)
				.append(" varchar(255))");

		String sql = sb.toString();
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
