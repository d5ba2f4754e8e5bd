/*
 * Counts down to an end time given in Unix seconds, optionally showing whole days as a separate
 * prefix. setTime turns the end time into the remaining milliseconds and starts the base timer.
 * This override of show removes whole days before the base formatting and then puts them in front
 * of the text.
 */
package com.velbetec.jhdj.goods.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velbetec.jhdj.wxapi.zidingyi.RushBuyCountDownTimerView;

/**
 * 秒杀倒计时：到结束时间（秒）为止，按秒显示 [天] 时:分:秒
 */
public class CountDownTimerView extends RushBuyCountDownTimerView {

	private boolean showDay;

	public CountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * showDay 为 true 时整天单独显示为“N天”，否则计入小时
	 */
	public void setTime(String endTime, boolean showDay) {
		this.showDay = showDay;
		// endTime must be numeric seconds, or parseLong throws NumberFormatException. A past time
		// gives a negative remainder.
		setMillis(Long.parseLong(endTime) * 1000 - System.currentTimeMillis());
		start();
	}

	@Override
	protected void show(long millis) {
		// 86400000 ms is one day. Example: 90,000,000 ms with showDay gives day 1, the base shows
		// the remaining 3,600,000 ms, and the text gets a 1天 prefix.
		long day = showDay ? millis / 86400000 : 0;
		super.show(millis - day * 86400000);
		if (day > 0) {
			setText(day + "天" + getText());
		}
	}
}
