/*
 * Shows a vertical strip of top-level category tabs inside a scroll view, beside a ViewPager with
 * one page per category, and keeps the two in step in both directions. onActivityCreated reads the
 * "isopen" config flag to toggle two panels of the hosting activity, wires the search button, and
 * then asks CategoryModel for the category list. When that response arrives, OnMessageResponse
 * builds the pager and inflates one tab per category. Tapping a tab moves the pager, and
 * onPageSelected recolours the tabs and scrolls the chosen tab to the middle of the scroll view.
 * The two panels and the istrue flag are static, so setVisible can switch the panels from outside,
 * but only between onActivityCreated and onDestroyView.
 */
package com.velbetec.jhdj.category.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.CategoryModel;
import com.velbetec.jhdj.category.ui.activity.SearchActivity;
import com.velbetec.jhdj.category.ui.adapter.CategoryPagerAdapter;
import com.velbetec.jhdj.common.ApiInterface;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.maxwin.view.XListView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class CategoryFragment extends CommonFragment
		implements View.OnClickListener, XListView.IXListViewListener, ViewPager.OnPageChangeListener {



	/**
	 * True only while the fragment's view exists; setVisible checks it so it never touches the
	 * static panel references after onDestroyView has cleared them.
	 */
	private static boolean istrue = false;
	/**
	 * Found in the hosting activity rather than in this fragment's layout, and held statically so
	 * setVisible can reach them; both are set to null in onDestroyView.
	 */
	private static LinearLayout ll_isfalse ,ll_istrue;
	@ViewInject(R.id.ll_search)
	private LinearLayout ll_search;
	@ViewInject(R.id.category_sv)
	private ScrollView categorySv;
	@ViewInject(R.id.category_ll)
	private LinearLayout categoryLl;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.sub_category_vp)
	private ViewPager subCategoryVp;
	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;

	/**
	 * Indexed by category position, and the same index serves as each tab's view id and its pager
	 * page; null until OnMessageResponse builds it.
	 */
	private TextView[] categoryTvs;

	private CategoryPagerAdapter categoryPageAdapter;

	private String homeCategoryApiCode = ApiInterface.HOME_CATEGORY;
	private CategoryModel categoryModel;

	// 记录当前选中ITEM
	private int currentItem = 0;
	private View[] views;

	/**
	 * scrllViewWidth actually caches the scroll view's height; 0 means it has not been measured
	 * yet.
	 */
	private int scrllViewWidth = 0, scrollViewMiddle = 0, cateId;
	/**
	 * Value of the "isopen" config entry: 0 shows ll_istrue, and any other value shows ll_isfalse.
	 */
	private static int isopen;

	public CategoryFragment() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The default "0" applies only when the key is missing; a stored value that is not an
		// integer makes parseInt throw NumberFormatException.
		isopen = Integer.parseInt(getAPP().getAppConfig().getString("isopen",
				"0"));
		tv_title.setText("分类列表");
		ll_isfalse = (LinearLayout) getActivity().findViewById(R.id.ll_isfalse);
		ll_istrue = (LinearLayout) getActivity().findViewById(R.id.ll_istrue);
		 // Same mapping as setVisible: 0 hides ll_isfalse and shows ll_istrue, and any other value
		 // does the reverse.
		 if (isopen == 0){
	    		inits();
	    	} else{
	    		initisopen();
	    	}
		 
		init();
		// Set only after both panels have been looked up, so an early setVisible call cannot reach
		// null references.
		istrue=true;
		initData();
		

	}
	@Override
	public void onDestroyView() {
		// Cleared before the panel references are dropped so that a later setVisible becomes a
		// no-op.
		istrue = false;
		ll_isfalse = null;
		ll_istrue = null;
		super.onDestroyView();
	}

	/**
	 * Does nothing while no view exists; otherwise applies the same 0/non-zero rule as
	 * onActivityCreated.
	 */
	public static void setVisible(int open) {
		if (istrue ){
			 if (open == 0){
		    		inits();
		    	} else{
		    		initisopen();
		    	}
		}
		 
			
		 
	}
	  private static void initisopen() {
			
			ll_isfalse.setVisibility(View.VISIBLE);
			ll_istrue.setVisibility(View.GONE);

		}
		private static void inits() {
			ll_isfalse.setVisibility(View.GONE);
			ll_istrue.setVisibility(View.VISIBLE);

		}
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		// Only the category list response is handled; responses for other API codes are ignored.
		if (apiCode.equals(homeCategoryApiCode)) {
			// The pager is given its adapter before the tabs exist, so both use the same
			// categoryList order.
			initPager();
			this.categoryTvs = new TextView[categoryModel.categoryList.size()];
			this.views = new View[categoryModel.categoryList.size()];
			for (int i = 0; i < categoryModel.categoryList.size(); i++) {
				LogUtil.e("category" + categoryModel.categoryList.get(i).name);
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.category_nav_layout, null);
				// Using the list index as the view id lets the click handler pass it straight to
				// setCurrentItem; the pager's page change then reaches onPageSelected, which moves
				// the highlight.
				view.setId(i);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtil.e("viewonClick" + v.getId());
						subCategoryVp.setCurrentItem(v.getId());
					}
				});
				TextView categoryTv = (TextView) view
						.findViewById(R.id.category_tv);
				categoryTv.setText(categoryModel.categoryList.get(i).name);
				categoryLl.addView(view);
				categoryTvs[i] = categoryTv;
				views[i] = view;

			}
			// An empty list leaves categoryTvs at length 0, and changeTextColor would fail on
			// categoryTvs[id], so it is skipped.
			if (categoryTvs.length > 0) {
				changeTextColor(currentItem);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_search:

			startActivity(SearchActivity.class);
			break;

		default:
			break;
		}

	}

	public void onRefresh(int id) {
	}

	@Override
	public void onLoadMore(int id) {
	}

	private void init() {
		ll_back.setVisibility(View.GONE);
		// Only the search row is routed to onClick; the tabs use their own listeners.
		ll_search.setOnClickListener(this);
	}

	private void initData() {
		// The model is kept on the fragment instance and is created on first use only.
		if (categoryModel == null) {
			categoryModel = new CategoryModel(getActivity());
		}
		categoryModel.addResponseListener(this);
		categoryModel.getCategoryListData(homeCategoryApiCode);

	}

	private void initPager() {
		categoryPageAdapter = new CategoryPagerAdapter(getActivity()
				.getSupportFragmentManager(), categoryModel.categoryList);
		subCategoryVp.setAdapter(categoryPageAdapter);
		subCategoryVp.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		LogUtil.e("onPageSelected");
		if (subCategoryVp.getCurrentItem() != position) {
			subCategoryVp.setCurrentItem(position);
		}
		// Skips restyling when the page is unchanged; currentItem starts at 0, which matches tab 0
		// highlighted in OnMessageResponse.
		if (currentItem != position) {
			changeTextColor(position);
			changeTextLocation(position);
		}

		currentItem = position;

	}

	/**
	 * Resets every other tab to a transparent background and black text, then gives the selected
	 * tab a white background and the 0xffff5d5e text colour; id must be a valid index.
	 */
	private void changeTextColor(int id) {
		LogUtil.e("changeTextColor" + id);
		for (int i = 0; i < categoryTvs.length; i++) {
			if (i != id) {
				categoryTvs[i]
						.setBackgroundResource(android.R.color.transparent);
				categoryTvs[i].setTextColor(Color.BLACK);
			}

		}

		categoryTvs[id].setBackgroundResource(android.R.color.white);
		categoryTvs[id].setTextColor(0xffff5d5e);
	}

	private void changeTextLocation(int clickPosition) {
		LogUtil.e("changeTextLocation" + clickPosition);

		// Centres the tab in the scroll view. For example, with tab top 400, scroll view height
		// 600 (middle 300) and tab height 80: y = 400 - 300 + 40 = 140. Near the ends ScrollView
		// clamps y to its scroll range.
		int y = views[clickPosition].getTop() - getScrollViewMiddle()
				+ getViewheight(views[clickPosition]) / 2;
		categorySv.smoothScrollTo(0, y);

	}

	private int getScrollViewMiddle() {
		// Cached after the first non-zero result; a value read before layout gives 0 and is
		// measured again on the next call.
		if (scrollViewMiddle == 0) {
			scrollViewMiddle = getScrollViewheight() / 2;
		}
		return scrollViewMiddle;
	}

	private int getScrollViewheight() {
		if (scrllViewWidth == 0) {
			scrllViewWidth = categorySv.getBottom() - categorySv.getTop();
		}
		return scrllViewWidth;
	}

	private int getViewheight(View view) {
		return view.getBottom() - view.getTop();
	}

}
