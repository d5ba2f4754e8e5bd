/*
 * Checks the message screen: its new and system tabs, opening a message's detail from each,
 * swipe-deleting the system message, and the time shown. The time test fixes the default zone to
 * Asia/Shanghai and reads the message's last_update seconds straight from the server's JSON. It
 * formats them with the pattern expected on screen and restores the zone in finally, even when an
 * assertion fails, so later tests keep their own zone.
 */
package com.velbetec.jhdj.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TabWidget;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;

import org.junit.Test;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Scanner;
import java.util.TimeZone;

/** 我的 → 消息 (new and system messages), read one, delete one. */
public class NotifyTest extends BuyerTest {

	@Test
	public void readAndDeleteMessages() {
		Activity notify = click(me(), R.id.title_right_ll);
		shows(notify, "新消息", "系统消息", "好邻居便利店满30减5优惠券已上线，快去领取吧。");
		// The system message belongs to the second tab, so it must not appear on the first.
		assertFalse(shown(notify).contains("欢迎来到"));

		row(list(notify), "优惠券已上线");
		shows(follow(notify), "李店长", "好邻居便利店满30减5优惠券已上线，快去领取吧。");

		((TabWidget) notify.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
		settle();
		shows(notify, "欢迎来到 jhdj，附近好店送货上门。");
		row(list(notify), "欢迎来到");
		// 系统消息显示为"系统消息"，内容里的空格换成换行
		shows(follow(notify), "系统消息\n", "欢迎来到\njhdj，附近好店送货上门。");

		swipeDelete(list(notify), "欢迎来到");
		assertFalse(shown(notify).contains("欢迎来到"));
		// After the system message is deleted, the list is empty and the no-data view appears.
		assertTrue(visible(notify.findViewById(R.id.no_data_ll)));
	}

	@Test
	public void aMessageShowsItsBeijingTimeInTheListAndTheDetail() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			Activity notify = click(me(), R.id.title_right_ll);
			// the message's time as the server stored it (epoch seconds), on a Beijing clock
			String json = new Scanner(new URL(notify.getString(R.string.app_url) + "/message/newpm/&page=1&JHSESSION_ID="
					+ JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "")).openStream(), "UTF-8").useDelimiter("\\A").next();
			// json is the whole response, read in one piece through the \A delimiter and fetched
			// with the app's stored session id, so it holds this buyer's messages. The regex keeps
			// only the digits of last_update, and multiplying by 1000 turns seconds into the
			// milliseconds that SimpleDateFormat formats.
			long sec = Long.parseLong(json.replaceAll("(?s).*\"last_update\":\"(\\d+)\".*", "$1"));
			String time = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(sec * 1000);
			shows(notify, time);
			row(list(notify), "优惠券已上线");
			shows(follow(notify), "李店长", time);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.notify_lv);
	}
}
