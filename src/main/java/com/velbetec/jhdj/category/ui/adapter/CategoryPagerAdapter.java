/*
 * Feeds a pager with one CategorySubFragment per top-level category, passing each category to its
 * fragment as a Gson JSON string under the "category" argument. FragmentPagerAdapter calls getItem
 * only for a page that has no fragment yet, so later changes to categoryList do not reach pages
 * already created.
 */
package com.velbetec.jhdj.category.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.google.gson.Gson;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.category.ui.fragment.CategorySubFragment;

import java.util.ArrayList;

/**
 * 分类页：每个一级分类一页 CategorySubFragment，分类以 JSON 放在参数 "category" 中
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Category> categoryList;

	public CategoryPagerAdapter(FragmentManager fm, ArrayList<Category> categoryList) {
		super(fm);
		this.categoryList = categoryList;
	}

	@Override
	public Fragment getItem(int position) {
		CategorySubFragment fragment = new CategorySubFragment();
		Bundle bundle = new Bundle();
		// Serializing includes the children list, so the argument carries the whole subtree of
		// that category.
		bundle.putString("category", new Gson().toJson(categoryList.get(position)));
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		// categoryList must not be null; the count follows its current size.
		return categoryList.size();
	}
}
