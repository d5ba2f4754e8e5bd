/*
 * Field annotation with no members, kept at runtime, so reflective code can only check whether a
 * field carries it.
 */
package com.velbetec.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD}) 
public @interface JCXTransparent {

}
