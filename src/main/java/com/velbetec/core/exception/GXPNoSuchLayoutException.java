/*
 * Checked GXPException subtype listed in LayoutLoader.getLayoutID's throws clause, and both
 * constructors defer to the parent.
 */
package com.velbetec.core.exception;

public class GXPNoSuchLayoutException extends GXPException{

	private static final long serialVersionUID = 1L;
	
	public GXPNoSuchLayoutException() {
		super();
	}

	public GXPNoSuchLayoutException(String detailMessage) {
		super(detailMessage);
	}

}
