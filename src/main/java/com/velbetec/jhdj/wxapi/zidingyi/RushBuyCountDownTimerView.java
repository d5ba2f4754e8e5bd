/*
 * TextView that counts down with a CountDownTimer ticking every second and rewriting its text.
 * millis holds the remaining time and endAt the deadline. Detaching cancels the timer, and
 * reattaching resumes from the real time left.
 */
package com.velbetec.jhdj.wxapi.zidingyi;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 抢购倒计时，按秒显示 时:分:秒，到 00:00:00 停止
 */
public class RushBuyCountDownTimerView extends TextView {

	private CountDownTimer timer;
	private long millis;
	/** 倒计时结束的时刻（SystemClock.elapsedRealtime） */
	private long endAt;

	public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTime(int hour, int min, int sec) {
		// For example, 1 h 2 min 3 s gives 3,723,000 ms; the 60L keeps the whole product in long
		// arithmetic.
		setMillis(((hour * 60L + min) * 60 + sec) * 1000);
	}

	/** 已过的时间按 0 显示 */
	protected void setMillis(long millis) {
		this.millis = Math.max(millis, 0);
		show(this.millis);
	}

	// 重新启动
	public void start() {
		if (timer != null) {
			timer.cancel();
		}
		endAt = SystemClock.elapsedRealtime() + millis;
		timer = new CountDownTimer(millis, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				millis = millisUntilFinished;
				show(millis);
			}

			@Override
			public void onFinish() {
				millis = 0;
				show(0);
			}
		}.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer != null && millis > 0) {
			// Time spent detached still counts. If the deadline has passed, this clamps the time
			// to 0 and start finishes at once.
			setMillis(endAt - SystemClock.elapsedRealtime());
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDetachedFromWindow();
	}

	protected void show(long millis) {
		long s = millis / 1000;
		// For example, 3723 s shows "01:02:03"; hours past 99 simply take more digits.
		setText(String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
	}
}
