/*
 * Converts an end timestamp in seconds into the time left from now, split into days, hours,
 * minutes and seconds and packed into an MSDate.
 */
package com.velbetec.jhdj.common.util;

import com.velbetec.jhdj.common.domain.MSDate;

import java.util.Date;

/**
 * 时间相关工具类
 * */
public class DateUtil {
	/**
	 * 根据时间戳获取对应MSDate对象
	 * @param end_time 时间戳。类型：(秒)
	 */
	public static MSDate getMSDate(String end_time) {
		//获取对应毫秒值
		long endMillis = Long.parseLong(end_time)*1000;
		//获取当前时间对象
		Date date = new Date();
		//获取当前毫秒值
		long nowTime = date.getTime();
		//与当前时间做差
		long distTime = endMillis-nowTime;
		//计算对应天
		int day=(int)(distTime/1000/60/60/24);
		//计算完天之后占得秒
		int remainSeconds=(int)(distTime/1000-day*24*60*60);
		//计算完天之后的时
		int hour=(int)(remainSeconds/(60*60));
		//计算完天之后占得分
		int minutes=(int)((distTime/1000-day*24*60*60-hour*60*60)/60);
		//计算完分之后占得秒
		int seconds=(int)(distTime/1000-day*24*60*60-hour*60*60-minutes*60);
		//获取对应MSDate
		MSDate msDate = new MSDate(distTime, day, hour, minutes, seconds);
		// E.g. 90061000 ms left gives 1 day, 1 hour, 1 minute, 1 second; a past end time gives
		// negative parts.
		return msDate;
	}
}
