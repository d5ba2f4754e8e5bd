package com.velbetec.core.entity;

import java.io.Serializable;

/**
 * GXP框架实体基类<br/>
 * <br/>
 * <b>功能详述:</b><br/>
 * 实现序列化<br/>
 * @ClassName: BaseEntity
 */
public class BaseEntity implements Serializable{
	/** 
	* @Fields serialVersionUID 参与序列化
	*/ 
	private static final long serialVersionUID = -7995717179024306707L;
	
}
