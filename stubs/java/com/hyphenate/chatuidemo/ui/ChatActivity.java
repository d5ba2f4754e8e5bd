package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.hyphenate.chatuidemo.domain.JhdjCharUser;

/**
 * Stand-in for the chat UI kit's chat screen. No chat server here: it shows whom the chat is
 * with (extras "userId" and "jhdjCharUser").
 */
public class ChatActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String userId = getIntent().getStringExtra("userId");
		JhdjCharUser user = (JhdjCharUser) getIntent().getSerializableExtra("jhdjCharUser");
		String name = user != null && user.getToChatUserJhdjName() != null ? user.getToChatUserJhdjName() : userId;
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(18);
		textView.setText("与 " + name + " 的会话\n(" + userId + ")");
		setContentView(textView);
	}
}
