/*
 * Lets the user pick a category from a tree passed in the "shopclasslist" extra. The adapter is
 * built on categoryList, and tapping an item with children replaces that list's contents in place
 * with the children and refreshes the adapter, going one level deeper. Tapping an item without
 * children returns its id and name as "shopClass_id" and "shopClass_name" with RESULT_OK and
 * closes the screen. The back button closes it without setting a result.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.profile.ui.adapter.ShopClassPickAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class ShopClassPickActivity extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewInject(R.id.shopclasspick_lv)
	private ListView listView;
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;

	private int i = 0;
	/**
	 * Sent only after a leaf is chosen, at which point it has been overwritten with that item's
	 * id.
	 */
	private String shopClassId = "0"; // 默认值
	private String shopClassName = "";
	private ShopClassPickAdapter adapter;
	private ArrayList<Category> c_categoryList;
	private ArrayList<Category> categoryList = new ArrayList<Category>();
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		// Replaces the initial empty list; the adapter built in init shares this list, so later
		// in-place edits show up in it.
		categoryList = (ArrayList<Category>) getIntent().getExtras().getSerializable("shopclasslist");
		init();
	}
	private void init(){
		titleMenuBtn.setVisibility(View.GONE);
		titleTitleTv.setText("选择分类");
		titleBackBtn.setOnClickListener(this);
		adapter = new ShopClassPickAdapter(this, categoryList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	

	@Override
	public void OnMessageResponse(String apiCode, String status) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Category model = categoryList.get(position);
			if (model.children != null && model.children.size() > 0) {
				// Keeps the children list before categoryList is cleared, since clearing removes
				// the tapped item from the list being shown.
				c_categoryList = categoryList.get(position).children;
				categoryList.clear();
				categoryList.addAll(c_categoryList);
				// The list object is unchanged and only its contents were swapped, so a notify is
				// enough to redraw it.
				adapter.notifyDataSetChanged();
			}else{
				shopClassId = model.id;
				shopClassName = model.name;
				resIntent();
			}
	}
	/**
	 * Hands the chosen leaf's id and name back to the caller and closes the picker.
	 */
	private void resIntent(){
		Intent intent = new Intent();
		intent.putExtra("shopClass_id", shopClassId);
		intent.putExtra("shopClass_name", shopClassName);
		setResult(RESULT_OK, intent);
		finish();
	}
}
