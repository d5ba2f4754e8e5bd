package com.velbetec.jhdj.common.domain;

/**
 * 倒计时：剩余毫秒数及拆分后的天、时、分、秒
 */
public class MSDate {

	private long distTime;
	private int day;
	private int hour;
	private int minutes;
	private int seconds;

	public MSDate(long distTime, int day, int hour, int minutes, int seconds) {
		this.distTime = distTime;
		this.day = day;
		this.hour = hour;
		this.minutes = minutes;
		this.seconds = seconds;
	}

	public long getDistTime() {
		return distTime;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinutes() {
		return minutes;
	}

	public int getSeconds() {
		return seconds;
	}
}
