/*
 * Tracks the app's activities on a stack that they add themselves to and remove themselves from,
 * and exits the app by finishing all of them. AppExit then either sends the user to the home
 * screen or asks the system to kill this package's background processes.
 */
package com.velbetec.core.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.Stack;

/**
 * Activity管理器：保存应用内的Activity栈，提供退出应用
 */
public class AppManager {

	private static AppManager instance;
	/**
	 * Holds strong references until removeActivity is called, so each activity has to remove
	 * itself when it is destroyed.
	 */
	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 退出应用：关闭所有Activity；isBackground为true时回到桌面，否则结束后台进程
	 */
	public void AppExit(Context context, boolean isBackground) {
		while (!activityStack.isEmpty()) {
			// Pops from the top, so the most recently added activity finishes first.
			activityStack.pop().finish();
		}
		if (isBackground) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(home);
		} else {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// killBackgroundProcesses requires the KILL_BACKGROUND_PROCESSES permission.
			am.killBackgroundProcesses(context.getPackageName());
		}
	}
}
