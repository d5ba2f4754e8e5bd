/*
 * Shows hot search keywords and a search box whose target is picked from a popup list: goods,
 * shops or group buys. onCreateAfter wires the views, asks CategoryModel for the hot keyword list
 * and builds the popup. When the model reports back, each keyword becomes a button. Pressing the
 * search button or the keyboard's search key builds a Filter and puts it in a bundle under
 * "filter". It then opens the list screen that matches selectApiCode and closes this one, so
 * selectApiCode links the popup choice to Search.
 */
package com.velbetec.jhdj.category.ui.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.velbetec.core.util.DensityUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.CategoryModel;
import com.velbetec.jhdj.category.ui.view.KeywordsViewGroup;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.goods.model.domain.Filter;
import com.velbetec.jhdj.goods.ui.activity.GoodsListActivity;
import com.velbetec.jhdj.goods.ui.activity.GroupBuyGoodsListActivity;
import com.velbetec.jhdj.profile.ui.adapter.SearchPopAdapter;
import com.velbetec.jhdj.shop.ui.activity.ShopListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 热门搜索界面
 */
public class SearchActivity extends CommonActivity implements OnClickListener,
		OnItemClickListener {
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_category_btn)
	private ImageButton titleCategoryBtn;
	@ViewInject(R.id.title_search_et)
	private EditText titleSearchEt;
	@ViewInject(R.id.title_search_btn)
	private ImageButton titleSearchBtn;
	@ViewInject(R.id.search_layout)
	private KeywordsViewGroup layout;
	@ViewInject(R.id.search_type_tv)
	private TextView searchTypeTv;

	private PopupWindow searchPop;
	private ListView searchPopLv;
	/**
	 * Labels read from R.array.search_type; entry 0 is shown as the initial label, and onItemClick
	 * matches entries by their text.
	 */
	private List<String> searchPops;

	/** 关键字列表 */
	private Button[] btn;

	private CategoryModel categoryModel;
	/**
	 * Key under which the hot keyword request is made and by which OnMessageResponse recognises
	 * its reply.
	 */
	private String searchApiCode = "/home/hotsearch";
	private String searchGoodsApiCode = "/goods/list";
	private String searchShopApiCode = "/store/list";
	private String searchGroupByApiCode = "/groupbuy/all";
	private LayoutInflater inflater;

	/**
	 * Current search target: init sets it to the goods code and onItemClick can switch it to the
	 * shop code. Search compares it with the three codes above and launches nothing if none match.
	 */
	private String selectApiCode;

	/**
	 * Order matters: init sets inflater, which initSearchPopWindow needs to inflate the popup
	 * layout.
	 */
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initData();
		initSearchPopWindow();
	}

	@Override
	public void OnMessageResponse(String apiCode, String jo) {
		// Only the hot keyword reply rebuilds the buttons; jo is not read, the words come from
		// categoryModel.searchList.
		if (apiCode == searchApiCode) {
			addKeywords();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.title_search_btn:
			Search();
			break;
		case R.id.search_type_tv:
			searchPop.showAsDropDown(searchTypeTv);
			break;
		default:
			break;
		}
	}

	/**
	 * The box text becomes the filter keyword as typed, so an empty box still opens a list with an
	 * empty keyword.
	 */
	private void Search() {
		try {
			Filter filter = new Filter();
			filter.keywords = titleSearchEt.getText().toString();
			Bundle bundle = new Bundle();
			LogUtil.e("selectApiCode============" + selectApiCode
					+ "---------searchGoodsApiCode=" + searchGoodsApiCode
					+ "------searchShopApiCode=" + searchShopApiCode
					+ "------searchGroupByApiCode=" + searchGroupByApiCode);
			if (selectApiCode.equals(searchGoodsApiCode)) {
				bundle.putString("filter", filter.toJson().toString());
				startActivity(GoodsListActivity.class, bundle);
				// Finishing here means going back from the list skips this search page.
				finish();
			} else if (selectApiCode.equals(searchShopApiCode)) {
				bundle.putString("filter", filter.toJson().toString());
				System.out.println("==========searchactivity       shopList==============");
				startActivity(ShopListActivity.class, bundle);
				finish();
			} else if (selectApiCode.equals(searchGroupByApiCode)) {
				bundle.putString("filter", filter.toJson().toString());
				startActivity(GroupBuyGoodsListActivity.class, bundle);
				finish();
			}
		} catch (JSONException e) {
		}
	}

	private void init() {
		titleCategoryBtn.setVisibility(View.GONE);
		titleBackBtn.setOnClickListener(this);
		titleSearchBtn.setOnClickListener(this);
		searchTypeTv.setOnClickListener(this);
		// Goods is the target until the popup changes it.
		selectApiCode = searchGoodsApiCode;
		inflater = LayoutInflater.from(this);
		titleSearchEt.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean bRet = false;
				// Only the keyboard's search action is consumed; other actions return false so the
				// system handles them.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// 隐藏软键盘
					imm.hideSoftInputFromWindow(
							titleSearchEt.getWindowToken(), 0);
					Search();
					bRet = true;
				}
				return bRet;
			}
		});
	}

	private void initData() {
		// The model is created once and reused; registering this activity routes the reply to
		// OnMessageResponse.
		if (null == categoryModel) {
			categoryModel = new CategoryModel(this);
		}
		categoryModel.addResponseListener(this);
		categoryModel.getSearchListData(searchApiCode);
	}

	private void addKeywords() {
		LogUtil.e("keywordSize：" + categoryModel.searchList.size());
		// An empty list leaves any existing buttons in place; otherwise the old views are removed
		// first so a repeated reply does not add duplicates.
		if (categoryModel.searchList.size() > 0) {
			layout.removeAllViews();
			// The array is sized to the list so index i lines up with searchList.get(i).
			btn = new Button[categoryModel.searchList.size()];
			for (int i = 0; i < categoryModel.searchList.size(); i++) {

				View view = LayoutInflater.from(this).inflate(
						R.layout.keyword_btn, null);
				btn[i] = (Button) view.findViewById(R.id.keyword_btn);
				btn[i].setText(categoryModel.searchList.get(i).toString());
				layout.addView(view);
			}

			for (int k = 0; k < categoryModel.searchList.size(); k++) {
				// The tag holds the button's index, which the listener uses to read that button's
				// text from btn. A tap opens the goods list for that keyword, ignoring
				// selectApiCode and without closing this screen.
				btn[k].setTag(k);
				btn[k].setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int index = (Integer) v.getTag();
						try {
							Filter filter = new Filter();
							filter.keywords = btn[index].getText().toString();
							Bundle bundle = new Bundle();
							bundle.putString("filter", filter.toJson()
									.toString());
							startActivity(GoodsListActivity.class, bundle);

						} catch (JSONException e) {
						}

					}
				});
			}
		}

	}

	/**
	 * 初始化搜索类型弹出框
	 */
	@SuppressWarnings("deprecation")
	private void initSearchPopWindow() {
		View view = inflater.inflate(R.layout.searchpopview, null);

		// Width is 80 dp converted to pixels for the screen density; height wraps the list.
		searchPop = new PopupWindow(view, DensityUtil.dipTopx(this, 80),
				LayoutParams.WRAP_CONTENT, false);
		searchPopLv = (ListView) view.findViewById(R.id.search_pop_listview);
		searchPop.setBackgroundDrawable(new BitmapDrawable());
		// 设置可以点击
		searchPop.setOutsideTouchable(true);
		// 设置可以获取焦点
		searchPop.setFocusable(true);
		// Copied into an ArrayList because the adapter constructor takes that type.
		searchPops = new ArrayList<String>();
		// 把数据加进去
		for (int i = 0; i < getResources().getStringArray(R.array.search_type).length; i++) {
			searchPops.add(getResources().getStringArray(R.array.search_type)[i]);
		}
		// An empty string array would make this get(0) throw.
		searchTypeTv.setText(searchPops.get(0));
		SearchPopAdapter searchPopAdapter = new SearchPopAdapter(this,
				(ArrayList<String>) searchPops);
		searchPopLv.setAdapter(searchPopAdapter);
		searchPopLv.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String type = searchPops.get(position);

		searchTypeTv.setText(searchPops.get(position));

		LogUtil.e("selectType:" + type);

		// Goods and shop labels only change selectApiCode. The group-buy label opens the group-buy
		// list at once with no keyword and closes this screen.
		if (type.equals("商品")) {
			selectApiCode = searchGoodsApiCode;
		} else if (type.equals("商铺")) {
			selectApiCode = searchShopApiCode;
		} else if (type.equals("团购")) {
			startActivity(GroupBuyGoodsListActivity.class);
			finish();
		}
		// A label matching none of the three only changes the displayed text.
		searchPop.dismiss();
	}
}
