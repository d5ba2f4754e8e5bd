package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for the Easemob chat SDK's EMClient. There is no chat server: login signs the given
 * account in and answers onSuccess on the main looper.
 */
public class EMClient {

	private static EMClient instance;

	private final EMChatManager chatManager = new EMChatManager();
	private final EMGroupManager groupManager = new EMGroupManager();
	private String currentUser;

	public static synchronized EMClient getInstance() {
		if (instance == null) {
			instance = new EMClient();
		}
		return instance;
	}

	public void login(final String userName, String password, final EMCallBack callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				currentUser = userName;
				callback.onSuccess();
			}
		});
	}

	/** Signs the current user out; there is no device token to unbind. */
	public int logout(boolean unbindToken) {
		currentUser = null;
		return 0;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	/** No server keeps the display name; it succeeds when a user is signed in. */
	public boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}
}
