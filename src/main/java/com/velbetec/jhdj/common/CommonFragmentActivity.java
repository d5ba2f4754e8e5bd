package com.velbetec.jhdj.common;

/**
 * 带Fragment的Activity基类，与CommonActivity相同（布局加载、视图注入、onCreateAfter）
 */
public abstract class CommonFragmentActivity extends CommonActivity {

}
