package com.hyphenate.chatuidemo;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * Stand-in for the chat UI kit's DemoHelper. No chat server here: logout signs the chat client
 * out and answers onSuccess at once (to the callback, if any) and the profile manager has no profile to fetch.
 */
public class DemoHelper {

	private static DemoHelper instance;

	private final UserProfileManager userProfileManager = new UserProfileManager();

	public static synchronized DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	public UserProfileManager getUserProfileManager() {
		return userProfileManager;
	}

	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMClient.getInstance().logout(unbindDeviceToken);
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public static class UserProfileManager {

		/** Would fetch the signed-in user's chat profile; there is no server to ask. */
		public void asyncGetCurrentUserInfo() {
		}
	}
}
