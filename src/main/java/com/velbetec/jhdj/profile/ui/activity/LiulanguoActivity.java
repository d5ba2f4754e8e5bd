/*
 * Shows browsing history from LiulanguoManager and opens a product when a row is tapped.
 * asyncLoadData reads getAllViewed() on a worker thread and posts 110 to the main-thread handler.
 * If that list is empty, asyncLoadDataFrist reads getAllViewed(true) and posts 210, and that list
 * is added whatever it holds. The clear button deletes the stored history, empties the adapter and
 * resets the "liulanjilu" counter to 0.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.profile.ui.adapter.LiulanguoAdapter;
import com.velbetec.jhdj.wxapi.db.LiulanguoInfo;
import com.velbetec.jhdj.wxapi.db.LiulanguoManager;

import java.util.ArrayList;
import java.util.List;

public class LiulanguoActivity extends CommonActivity {

	private ListView listView;
	private LiulanguoAdapter adapter;

	private ImageButton iv_back;
	private TextView tv_del;
	private LiulanguoManager manager;
	private List<LiulanguoInfo> liulanguoList;
	/**
	 * Created on the main thread while the activity is built, so handleMessage runs there. The
	 * worker threads only assign liulanguoList and leave every adapter change to this handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 110) {
				// A null or empty first load starts the second load. That load runs at most once,
				// because message 210 never starts another load.
				if (liulanguoList != null && liulanguoList.size() != 0) {
					adapter.addDataBottom(liulanguoList, true);
				adapter.notifyDataSetChanged();
				}		
				else
					asyncLoadDataFrist();
			}
			if (msg.what == 210) {
				adapter.addDataBottom(liulanguoList, true);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liulanguo);
		initData();

	}

	private void initData() {
		iv_back = (ImageButton) findViewById(R.id.title_back_btn);
		tv_del = (TextView) findViewById(R.id.title_menu_btn);
		listView = (ListView) findViewById(R.id.list_liulanguo);
		View emptyView = findViewById(R.id.no_data_ll);
		listView.setEmptyView(emptyView);
		iv_back.setOnClickListener(listener);

		tv_del.setOnClickListener(listener);
		liulanguoList = new ArrayList<LiulanguoInfo>();
		manager = LiulanguoManager.getInstance(this);
		listView.setOnItemClickListener(clickListener);
		adapter = new LiulanguoAdapter(this);
		listView.setAdapter(adapter);
		asyncLoadData();
	}

	private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		Intent intent;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			intent = new Intent(LiulanguoActivity.this,
					GoodsInfoActivity.class);
			// The goods id is read from the adapter's data, not from liulanguoList, and passed as
			// a string under "good_id", so 37 becomes "37".
			int goodsid = ((LiulanguoInfo) adapter.getData().get(position)).shangpinid;
			intent.putExtra("good_id", "" + goodsid);
			startActivity(intent);
		}
	};

	@Override
	public void OnMessageResponse(String arg0, String arg1) {

	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back_btn:
				finish();
				break;
			case R.id.title_menu_btn:
				manager.del();
				liulanguoList.clear();
				adapter.addData(liulanguoList, true);
				adapter.notifyDataSetChanged();
				getAPP().getAppConfig().setInt("liulanjilu", 0);
				Toast.makeText(LiulanguoActivity.this, "清空完毕",Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	private void asyncLoadData() {
		new Thread() {

			@Override
			public void run() {
				liulanguoList = manager.getAllViewed();
				handler.sendEmptyMessage(110);
			}

		}.start();
	}
	
	private void asyncLoadDataFrist() {
		new Thread() {

			@Override
			public void run() {
				liulanguoList = manager.getAllViewed(true);
				handler.sendEmptyMessage(210);
			}

		}.start();
	}

}
