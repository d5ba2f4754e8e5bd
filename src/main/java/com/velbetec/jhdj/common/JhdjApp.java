/*
 * Application subclass that, on creation, sets up xUtils, the cache directory, the screen width
 * and the shared image loader with its display options, and keeps a static reference to itself for
 * getInstance. Other code reaches shared state through static members: the image options,
 * CACHE_PATH, the xUtils database opened on first use, the current user read from app
 * configuration, and the session cookie copied into that configuration by saveSessionText.
 */
package com.velbetec.jhdj.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velbetec.core.app.JCXApplication;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.model.domain.City;
import com.velbetec.jhdj.profile.model.domain.User;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

import java.io.File;
import java.net.HttpCookie;
import java.net.URI;

/**
 * 应用Application：初始化xUtils、图片加载，提供用户信息、会话、数据库、缓存路径
 */
public class JhdjApp extends JCXApplication {

	private static JhdjApp instance;

	public static DisplayImageOptions options;
	public static DisplayImageOptions options_head_small;
	public static DisplayImageOptions options_head_big;

	public static String CACHE_PATH;
	public static String currentUserNick = "";

	public String ROOT_PATH;
	public int screenWidth;
	public boolean isDebug = false;

	private City city;
	private static DbManager dbManager;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		x.Ext.init(this);
		x.Ext.setDebug(isDebug);
		dbManager = null;

		ROOT_PATH = getFilesDir().getAbsolutePath();
		CACHE_PATH = ROOT_PATH + "/cache";
		// mkdirs also creates missing parent folders and just returns false when the folder
		// already exists.
		new File(CACHE_PATH).mkdirs();
		// Read once here in pixels; nothing shown updates it later.
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		// The loader is a process-wide singleton; destroying an earlier setup lets init apply this
		// configuration, because init on an already set up loader keeps the old one.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		options = imageOptions(R.drawable.default_image);
		options_head_small = imageOptions(R.drawable.profile_no_avarta_icon);
		// The big head option is the same object as the small one, so both show the same
		// placeholder.
		options_head_big = options_head_small;
	}

	private static DisplayImageOptions imageOptions(int defaultImage) {
		// One placeholder covers loading, an empty URI and failure; RGB_565 takes 2 bytes per
		// pixel instead of 4 for ARGB_8888, at the cost of transparency.
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultImage)
				.showImageForEmptyUri(defaultImage).showImageOnFail(defaultImage)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static JhdjApp getInstance() {
		return instance;
	}

	public static ImageLoader getImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Sets the loader up with defaults if this runs before onCreate has done so, using the
		// application context so no activity is held.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return imageLoader;
	}

	/** 当前用户，未登录时sessionid为"" */
	public static User getUserInfo() {
		return getAPP().getAppConfig().getConfig(User.class);
	}

	/** 把服务器Cookie中的会话ID存入配置JSESSIONID，请求时作为JHSESSION_ID发送 */
	public static void saveSessionText(Context context) {
		// Cookies come from xUtils' persisted cookie store for the app_url address; if several
		// JSESSIONID cookies match, the last one written wins.
		URI uri = URI.create(context.getString(R.string.app_url));
		for (HttpCookie cookie : DbCookieStore.INSTANCE.get(uri)) {
			if (cookie.getName().equals("JSESSIONID")) {
				getAPP().getAppConfig().setString("JSESSIONID", cookie.getValue());
			}
		}
	}

	public static DbManager getDbManager() {
		// Opened on first use; a DbException is rethrown unchecked, so callers need no try block.
		if (dbManager == null) {
			try {
				// Database jhdj.db at schema version 1.
				dbManager = x.getDb(new DbManager.DaoConfig().setDbName("jhdj.db").setDbVersion(1));
			} catch (DbException e) {
				throw new RuntimeException(e);
			}
		}
		return dbManager;
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}
}
