package com.velbetec.jhdj.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 视图注入：字段按id绑定布局中的View（CommonActivity、CommonFragmentActivity注入）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JCXInjectorView {
	int id();
}
