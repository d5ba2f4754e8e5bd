package com.hyphenate.chat;

/**
 * Stand-in for the Easemob chat SDK's EMChatManager. No chat server here, so no conversations
 * are stored to load.
 */
public class EMChatManager {

	public void loadAllConversations() {
	}
}
