/*
 * Shows one category page of the pager: it parses the JSON string passed in the "category"
 * argument into a Category and lists that category's children.
 */
package com.velbetec.jhdj.category.ui.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.category.ui.adapter.CategoryAdapter;
import com.velbetec.jhdj.common.CommonFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

public class CategorySubFragment extends CommonFragment {
	@ViewInject(R.id.category_child_listview)
	private ListView categorySubListView;

	private CategoryAdapter childListAdapter;
	private Category category;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		initListView();

	}

	/**
	 * This page makes no model requests, so there are no responses to handle.
	 */
	@Override
	public void OnMessageResponse(String apiCode, String status) {

	}

	private void initListView() {

		// Expects the creator to supply a "category" argument holding a JSON object string; with
		// no arguments Bundle, getArguments returns null and this line throws.
		String categoryJson = getArguments().getString("category");
		try {
			JSONObject jsonObject = new JSONObject(categoryJson);
			category = new Category();
			category.fromJson(jsonObject);
			childListAdapter = new CategoryAdapter(getActivity(),
					category.children);
			categorySubListView.setAdapter(childListAdapter);

		} catch (JSONException e1) {

		}

	}

}
