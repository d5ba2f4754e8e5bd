/*
 * Browsing-history screen that opens a private SQLite database when created, tries to create
 * table1, and closes the database when destroyed. init dereferences the injected view fields, so
 * they must be set by the time super.onCreate returns; it sets the title and registers this
 * activity as the click listener on the back, title and menu views. Only the back button has an
 * action, which finishes the screen, and OnMessageResponse does nothing.
 */
package com.velbetec.jhdj.main.ui.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonFragmentActivity;

import org.xutils.view.annotation.ViewInject;

public class BrowsingHistoryActivity extends CommonFragmentActivity implements
		OnClickListener {
	@ViewInject(R.id.title_back_btn)
	private ImageButton title_back_btn;

	@ViewInject(R.id.title_title_tv)
	private TextView title_title_tv;

	@ViewInject(R.id.history_listview)
	private ListView history_listview;
	
	@ViewInject(R.id.title_menu_btn)
	private ImageButton title_menu_btn;
	
	 private SQLiteDatabase mSQLiteDatabase = null;
	 private static final String DATABASE_NAME = "Examples_06_05.db";//数据库名称
	 private static final String CREATE_TABLE =//建表语句
			 				"CREATE TABLE table1 (_id INTEGER PRIMARY KEY,name INTERGER,image TEXT)";
	
	//定义表格中各个字段
    private static final String TABLE_NAME = "table1";
    private static final String TABLE_ID = "_id";
    private static final String TABLE_NUM = "name";
    private static final String TABLE_DATA = "image";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	/** 初始化 **/
	private void init() {
		title_title_tv.setText("浏览记录");
		title_back_btn.setOnClickListener(this);
		title_title_tv.setOnClickListener(this);
		title_menu_btn.setOnClickListener(this);
		// MODE_PRIVATE keeps the file to this app; the handle stays open until onDestroy closes
		// it.
		mSQLiteDatabase = openOrCreateDatabase(DATABASE_NAME, 
				Context.MODE_PRIVATE, null);//获取/创建一个数据库
		try
		{
	    //执行创建表格的sql
		mSQLiteDatabase.execSQL(CREATE_TABLE);
		}
		catch (Exception e) {
			// ignored, e.g. when the table already exists
		}
		
	}
	@Override
	public void OnMessageResponse(String url, String jo) {
	}

	@Override
	protected void onDestroy() {
		// The null check and the reset to null make a repeated close harmless.
		if (mSQLiteDatabase != null) {
			mSQLiteDatabase.close();
			mSQLiteDatabase = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Title and menu clicks also arrive here but match no case, so they do nothing.
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		}
		
	}

}
