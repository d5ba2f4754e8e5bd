/*
 * Holds one row of the viewed table, with fields named after its columns.
 */
package com.velbetec.jhdj.wxapi.db;

public class LiulanguoInfo {
	public int id;
	public int shangpinid;
	public int userid;
	public String shangpinname;
	public String img;
	public String price;
	public String shop;

	public LiulanguoInfo() {

	}

	/**
	 * Leaves id at 0; it is set only when a row is read back.
	 */
	public LiulanguoInfo(int shangpinid, int userid, String img,
			String shangpinname, String price, String shop) {
		this.shangpinid = shangpinid;
		this.userid = userid;
		this.img = img;
		this.shangpinname = shangpinname;
		this.price = price;
		this.shop = shop;
	}
}
