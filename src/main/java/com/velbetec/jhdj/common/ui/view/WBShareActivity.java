/*
 * Reuses the Umeng social library's share callback activity without adding any behavior.
 */
package com.velbetec.jhdj.common.ui.view;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
