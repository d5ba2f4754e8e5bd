package com.velbetec.core.exception;

/**
 * GXPException异常类<br/>
 * <br/>
 * <b>功能详述:</b><br/>
 *   抛出一个API内部的异常<br/>
 * <br/>
 * @ClassName: GXPException
 */
public class GXPException extends Exception{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * This extends Exception, so it is checked: methods that throw it must declare it or catch it.
	 */
	public GXPException(){
	}
	public GXPException(String detailMessage){
		super(detailMessage);
	}
}
