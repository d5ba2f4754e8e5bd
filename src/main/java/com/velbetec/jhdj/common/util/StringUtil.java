/*
 * Converts ASCII text to full-width characters.
 */
package com.velbetec.jhdj.common.util;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * 半角转全角：空格转为全角空格，其余半角字符（!到~）加65248，使中英文混排的文字对齐
	 */
	public static String ToSBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > 32 && c[i] < 127) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
}
