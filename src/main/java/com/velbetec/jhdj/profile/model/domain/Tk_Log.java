/*
 * Two string fields read by Gson from the JSON keys oper_time and cons.
 */
package com.velbetec.jhdj.profile.model.domain;

public class Tk_Log {
	public String oper_time;
	public String cons;
}
