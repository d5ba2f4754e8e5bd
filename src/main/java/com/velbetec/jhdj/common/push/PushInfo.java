/*
 * Plain data holder for push-related ids and an error code; the five-argument constructor sets
 * every field, and the empty one leaves them null and 0.
 */
package com.velbetec.jhdj.common.push;

public class PushInfo {
  public String appId; // appId
  public int errorCode; // 错误码
  public String userId; // 用户id
  public String channelId; // 通道id
  public String requestId; // 分配requestId


	public PushInfo() {

	}

	public PushInfo(String appId, int errorCode, String userId, String channelId, String requestId) {

		this.appId=appId;
		this.errorCode=errorCode;
		this.userId=userId;
		this.channelId=channelId;
		this.requestId=requestId;

	}
}
