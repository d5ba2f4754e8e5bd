package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the Umeng social SDK's UMShareAPI (third-party sign-in). No platform app is
 * reached: the account a platform signs in with comes from the classpath file
 * umeng-login.properties, keys "<platform>.<field>" (e.g. weixin.openid); a platform with no
 * entry there answers onError.
 */
public class UMShareAPI {

	private static final int ACTION_AUTHORIZE = 0;
	private static final int ACTION_GET_PROFILE = 2;

	private static UMShareAPI instance;

	private final Properties accounts = new Properties();

	private UMShareAPI() {
		InputStream in = UMShareAPI.class.getClassLoader().getResourceAsStream("umeng-login.properties");
		if (in == null) {
			return;
		}
		try {
			accounts.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, ACTION_AUTHORIZE, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, ACTION_GET_PROFILE, listener);
	}

	// Nothing is started for a result here, so there is nothing to take in.
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
		String prefix = platform.name().toLowerCase(Locale.US) + ".";
		final Map<String, String> data = new HashMap<String, String>();
		for (String key : accounts.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				data.put(key.substring(prefix.length()), accounts.getProperty(key));
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (data.isEmpty()) {
					listener.onError(platform, action, new IllegalStateException("no account for " + platform));
				} else {
					listener.onComplete(platform, action, data);
				}
			}
		});
	}
}
