/*
 * Loads category lists and search keywords from the server and keeps them in public lists for the
 * UI. Each fetch shows the loading dialog, sends an xUtils GET with the session id appended,
 * parses the JSON with Gson and, on the success return code, fills its list and calls
 * OnMessageResponse; other codes and failures go to callback instead. Category and search data can
 * also be restored from one-line .dat files under the cache path. fileSave writes those files, so
 * fileSave(json, "categoryData") produces the file that readCategoryDataCache reads back.
 */
package com.velbetec.jhdj.category.model;

import android.content.Context;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.category.model.domain.RtnCategoryList;
import com.velbetec.jhdj.category.model.domain.RtnSearchList;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.model.JCXModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

// 分类
public class CategoryModel extends JCXModel {

	/**
	 * Cleared and refilled by each successful category response or cache load.
	 */
	public ArrayList<Category> categoryList = new ArrayList<Category>();

	/**
	 * Only ever appended to here, so each setSearchDataCache call adds one more entry, even for
	 * the same data.
	 */
	public ArrayList<Category> categorySearchList = new ArrayList<Category>();

	/**
	 * Holds the comma-separated site keywords from the last search response, one entry per
	 * keyword.
	 */
	public ArrayList<String> searchList = new ArrayList<String>();

	public boolean hasCategoryDataCache = false;

	/**
	 * Directory shared by the cache readers and fileSave.
	 */
	private String rootPath = JhdjApp.CACHE_PATH;

	public CategoryModel(Context mContext) {
		super(mContext);
	}

	private void readCategoryDataCache() {
		// Only the first line is read, so the cached JSON must be written on a single line.
		String path = rootPath + "/categoryData.dat";
		File cacheFile = new File(path);
		if (cacheFile.exists()) {
			try {
				InputStream is = new FileInputStream(cacheFile);
				InputStreamReader isr = new InputStreamReader(is, "UTF-8");
				BufferedReader br = new BufferedReader(isr);
				String lineTxt = null;

				lineTxt = br.readLine();

				// An empty file gives a null line, which setCategoryDataCache ignores.
				setCategoryDataCache(lineTxt);

				br.close();
				isr.close();
				is.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setCategoryDataCache(String result) {
		if (result != null) {
			try {
				// The flag is set before parsing, so it stays true even when the JSON fails to
				// parse or carries a non-ok code.
				hasCategoryDataCache = true;

				Gson gson = new Gson();
				RtnCategoryList rcl = gson.fromJson(result,
						RtnCategoryList.class);
				// Only the ok return code replaces the list; any other code, or an exception
				// caught below, keeps the previous categories.
				if (rcl.getRtnCode().equals(
						mContext.getResources().getString(R.string.ok_rtncode_str))) {
					categoryList.clear();
					categoryList.addAll(rcl.getCateGorys());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void readSearchDataCache() {
		String path = rootPath + "/searchData.dat";
		File cacheFile = new File(path);
		if (cacheFile.exists()) {
			try {
				InputStream is = new FileInputStream(cacheFile);
				InputStreamReader isr = new InputStreamReader(is, "UTF-8");
				BufferedReader br = new BufferedReader(isr);
				String lineTxt = null;

				lineTxt = br.readLine();

				setSearchDataCache(lineTxt);

				br.close();
				isr.close();
				is.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setSearchDataCache(String result) {
		if (result != null) {
			try {
				Gson gson = new Gson();
				Category category = gson.fromJson(result, Category.class);
				// Each parsed category is appended, never replacing earlier entries.
				if (category != null)
					categorySearchList.add(category);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void getCategoryListData(final String apiCode) {
		// Each path through onSuccess and onError dismisses this dialog again.
		pd.mDialog.show();

		// The session id is added with "&", so apiCode must already contain the query string
		// start.
		String url = mContext.getResources().getString(R.string.app_url) + apiCode
				+ "&JHSESSION_ID="
				+ JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "");
		// 日志中不输出会话ID
		LogUtil.e(mContext.getResources().getString(R.string.app_url) + apiCode);

		RequestParams requestParams = new RequestParams(url);

		x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String content) {
				LogUtil.e("content:" + content);
				LogUtil.e(content);
				if (content != null) {
					try {
						Gson gson = new Gson();

						RtnCategoryList rcl = gson.fromJson(content, RtnCategoryList.class);

						// This early return needs its own dismiss because the dismiss at the end
						// of onSuccess is skipped.
						if (rcl == null) {
							pd.mDialog.dismiss();
							return;
						}
						// Clearing before the code check means a non-ok response leaves the list
						// empty.
						categoryList.clear();
						if (rcl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							// An ok response with no categories still notifies listeners, with an
							// empty list.
							if (rcl.getCateGorys() != null && rcl.getCateGorys().size() > 0) {
								Gson gs = new Gson();
								categoryList.addAll(rcl.getCateGorys());
							}

							OnMessageResponse(apiCode, null);
						} else
							callback(rcl.getRtnCode(), rcl.getRtnMsg());
					} catch (Exception e) {
						e.printStackTrace();
						// Parse or handling errors report "-1", unlike network errors, which
						// report a null code.
						callback("-1", null);
					}
				}

				pd.mDialog.dismiss();

			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(throwable.getMessage());
				// A network failure reports a null code and message to the listeners.
				callback(null, null);
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}

			@Override
			public void onFinished() {

			}

		});

	}

	public void getSearchListData(final String apiCode) {
		pd.mDialog.show();

		// 设置API参数并发送请求

		String url = mContext.getResources().getString(R.string.app_url) + apiCode
				+ "&JHSESSION_ID="
				+ JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "");
		// 日志中不输出会话ID
		LogUtil.e(mContext.getResources().getString(R.string.app_url) + apiCode);

		RequestParams requestParams = new RequestParams(url);

		x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String content) {
				LogUtil.e(content);
				if (content != null) {
					try {
						LogUtil.e("content:" + content);
						Gson gson = new Gson();

						RtnSearchList rcl = gson.fromJson(content, RtnSearchList.class);

						if (rcl == null) {
							pd.mDialog.dismiss();
							return;
						}
						// Cleared first, so a non-ok response also leaves no keywords.
						searchList.clear();
						if (rcl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							if (rcl.site_keywords != null && rcl.site_keywords.length() > 0) {
								Gson gs = new Gson();
								// A value such as "shoes,bags,tea" becomes three separate entries.
								searchList.addAll(Arrays.asList(rcl.site_keywords.split(",")));
							}

							OnMessageResponse(apiCode, null);
						} else
							callback(rcl.getRtnCode(), rcl.getRtnMsg());
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}

				pd.mDialog.dismiss();

			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(throwable.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}

			@Override
			public void onFinished() {

			}

		});

	}

	public void fileSave(String fileData, String fileName) {
		File filePath = new File(rootPath);
		if (!filePath.exists())
			filePath.mkdirs();

		// fileName gets ".dat" appended, so "searchData" becomes the file readSearchDataCache
		// looks for.
		File file = new File(filePath + "/" + fileName + ".dat");
		try {
			// The stream is opened without append, so any earlier file of that name is replaced.
			FileOutputStream fos = new FileOutputStream(file);
			PrintStream ps = new PrintStream(fos);

			ps.print(fileData);
			ps.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
