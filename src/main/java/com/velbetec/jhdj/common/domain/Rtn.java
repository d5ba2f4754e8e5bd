package com.velbetec.jhdj.common.domain;

import java.io.Serializable;

/**
 * 接口返回基类：rtnCode返回码，rtnMsg返回信息
 */
public class Rtn implements Serializable {

	private String rtnCode;
	private String rtnMsg;

	public String getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(String rtnCode) {
		this.rtnCode = rtnCode;
	}

	public String getRtnMsg() {
		return rtnMsg;
	}

	public void setRtnMsg(String rtnMsg) {
		this.rtnMsg = rtnMsg;
	}
}
