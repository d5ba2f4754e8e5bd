/*
 * Serializable pair of start and end time strings with plain getters and setters; nothing here
 * checks their format or that the start comes before the end.
 */
package com.velbetec.jhdj.cart.model.domain;

import java.io.Serializable;

/**
 * 营业时间段，start_time/end_time 形如 "HH:mm"
 */
public class PeratingTime implements Serializable {

	private String start_time;

	private String end_time;

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
