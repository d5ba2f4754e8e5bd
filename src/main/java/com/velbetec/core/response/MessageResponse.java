/*
 * Callback that delivers a response string tagged with its data type.
 */
package com.velbetec.core.response;

/**
 * 消息响应接口
 */
public interface MessageResponse {
    void OnMessageResponse(String dataType,
                                  String responseObj);
}
