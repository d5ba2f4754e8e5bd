/*
 * Empty subclass inheriting all share callback behaviour from its parent.
 */
package com.velbetec.jhdj;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity  extends WBShareCallBackActivity{

}
