/*
 * Annotation kept at runtime so reflection can read it from methods and fields. It carries a name
 * and a default value, and either one left unset is the empty string.
 */
package com.velbetec.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JMF字段属性注解<br/>
 * <br/>
 * <b>适用场景：</b><br/>
 * 对于JMF来说，对于Java属性是通过XML属性的命名规范来判断的<br/>
 * 如果需要自定义一些属性名称的时候（如@android:id/text（android中自带属性的时候），<br/>
 * 这个时候就必须用注解进行自定义属性名称<br/>
 * 如果是对自定义属性进行设置，当名称不对应的时候，也需要使用注解进行属性名称自定义<br/>
 * @ClassName: JCXField
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD,ElementType.FIELD}) 
public @interface JCXField {
	String name() default "";//属性名称
	String defaultValue() default "";//属性默认值
}
