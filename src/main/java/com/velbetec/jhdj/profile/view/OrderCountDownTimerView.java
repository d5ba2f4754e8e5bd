package com.velbetec.jhdj.profile.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.domain.MSDate;

import java.util.Date;

public class OrderCountDownTimerView extends LinearLayout {

	private TextView tv_hour_decade, tv_hour_unit, tv_min_decade, tv_min_unit,
			other1_tv, other2_tv;
	private Context context;
	private MyCounterDownTimer myCounterDownTimer;
	private int hour_decade, hour_unit, min_decade, min_unit;
	private MSDate msDate;

	public OrderCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ordercountdowntimer_view, this);

		tv_hour_decade = (TextView) view.findViewById(R.id.tv_hour_decade);
		tv_hour_unit = (TextView) view.findViewById(R.id.tv_hour_unit);
		tv_min_decade = (TextView) view.findViewById(R.id.tv_min_decade);
		tv_min_unit = (TextView) view.findViewById(R.id.tv_min_unit);

		other1_tv = (TextView) view.findViewById(R.id.countdown_other1_tv);
		other2_tv = (TextView) view.findViewById(R.id.countdown_other2_tv);

	}

	// 重新启动
	public void start() {
		// stop() nulls the timer, so a new one is always built from the current msDate; setTime
		// must run before start().
		stop();
		if (myCounterDownTimer == null) {
			myCounterDownTimer = new MyCounterDownTimer(msDate.getDistTime() // 毫秒
					, 1 * 60 * 1000); // 间隔时间 毫秒
		}
		myCounterDownTimer.start();
	}

	// 停止
	public void stop() {

		if (myCounterDownTimer != null) {
			myCounterDownTimer.cancel();
			myCounterDownTimer = null;
		}

	}

	public void setTime(String endTime, int type) {

		msDate = getMSDate(endTime, type);

		// Whole days are shown as hours, e.g. 1 day and 1 hour gives 25.
		int hour = msDate.getDay() * 24 + msDate.getHour();
		int min = msDate.getMinutes();
		int sec = msDate.getSeconds();

		// A deadline already passed yields negative parts and is shown as zero.
		if ((min < 60 && sec < 60)
				&& (hour >= 0 && min >= 0 && sec >= 0)) {

			// Splits into two digits, e.g. 17 gives 1 and 7.
			hour_decade = hour / 10;
			hour_unit = hour - hour_decade * 10;

			min_decade = min / 10;
			min_unit = min - min_decade * 10;

		} else {

			hour_decade = 0;
			hour_unit = 0;
			min_decade = 0;
			min_unit = 0;
		}

		tv_hour_decade.setText(hour_decade + "");
		tv_hour_unit.setText(hour_unit + "");
		tv_min_decade.setText(min_decade + "");
		tv_min_unit.setText(min_unit + "");

		// start count down
		start();
	}

	public class MyCounterDownTimer extends CountDownTimer {
		public MyCounterDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick is one minute; the digit TextViews themselves hold the remaining time.
			countDown();
		}

		@Override
		public void onFinish() {
		}

	}

	// each digit is only decremented when the digit to its right wrapped around
	private void countDown() {

		if (isCarry4Unit(tv_min_unit) && isCarry4Decade(tv_min_decade)
				&& isCarry4Unit(tv_hour_unit) && isCarry4Decade(tv_hour_decade)) {
			// All four digits wrapped, meaning the display passed 00:00, so it is forced back to
			// zeros and the timer stops.
			tv_hour_decade.setText("0");
			tv_hour_unit.setText("0");
			tv_min_decade.setText("0");
			tv_min_unit.setText("0");
			stop();
		}
	}

	/**
	 * if unit will carry 0 4 decade when countdown
	 */
	private boolean isCarry4Decade(TextView tv) {

		int time = Integer.valueOf(tv.getText().toString());
		time--;
		if (time < 0) {
			// Minute tens borrow from 0 back to 5.
			time = 5;
			tv.setText(time + "");
			return true;
		}
		tv.setText(time + "");
		return false;
	}

	/**
	 * if minutes and second will carry 0 4 unit when countdown
	 */
	private boolean isCarry4Unit(TextView tv) {

		int time = Integer.valueOf(tv.getText().toString());
		time--;
		if (time < 0) {
			time = 9;
			tv.setText(time + "");
			return true;
		}
		tv.setText(time + "");
		return false;
	}

	private MSDate getMSDate(String end_time, int type) {

		boolean in32HoursFlag = false;
		boolean in176HoursFlag = false;

		long longTime = 0L;

		if (type == 1) { // in 32 hours
			// end_time is in seconds; 115200000 ms is 32 hours, so the deadline is end_time plus
			// 32 h.
			longTime = (Long.parseLong(end_time) * 1000) + 115200000L;
			in32HoursFlag = true;
		} else if (type == 2) { // in 176 hours
			// 633600000 ms is 176 hours. Any other type leaves longTime at 0, so distTime goes
			// negative and setTime shows zero.
			longTime = (Long.parseLong(end_time) * 1000) + 633600000L;
			in176HoursFlag = true;
		}

		if (in32HoursFlag) {
			other1_tv.setText("此订单将会在");
			other2_tv.setText("后自动关闭");
		} else if (in176HoursFlag) {
			other1_tv.setText("此订单将会在");
			other2_tv.setText("后自动验证完成");
		}

		Date currentDate = new Date();
		long currentTime = currentDate.getTime();

		long distTime = longTime - currentTime;
		// Whole days are split off first, so hour stays in 0..23; setTime adds the days back.
		// Example: 90,060,000 ms gives 1 day, 1 hour, 1 minute, 0 seconds.
		int day = (int) ((distTime / 1000) / (24 * 60 * 60));

		int hour = (int) ((distTime / 1000 - day * 24 * 60 * 60) / (60 * 60));
		int minutes = (int) ((distTime / 1000 - day * 24 * 60 * 60 - hour * 60 * 60) / (60));
		int seconds = (int) ((distTime / 1000 - day * 24 * 60 * 60 - hour * 60 * 60) - minutes
				* 60);

		MSDate msDate = new MSDate(distTime, day, hour, minutes, seconds);

		return msDate;
	}

}
