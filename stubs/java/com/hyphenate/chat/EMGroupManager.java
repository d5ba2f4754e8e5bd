package com.hyphenate.chat;

/**
 * Stand-in for the Easemob chat SDK's EMGroupManager. No chat server here, so no groups are
 * stored to load.
 */
public class EMGroupManager {

	public void loadAllGroups() {
	}
}
