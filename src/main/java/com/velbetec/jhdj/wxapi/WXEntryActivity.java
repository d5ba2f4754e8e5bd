package com.velbetec.jhdj.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享回调Activity
 * @see WXCallbackActivity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
