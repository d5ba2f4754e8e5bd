package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's UmengUpdateListener: status 1 means no update.
 */
public interface UmengUpdateListener {

	void onUpdateReturned(int statusCode, UpdateResponse updateInfo);
}
