/*
 * Row entity that xUtils maps to the JhdjCharUser table. It pairs an EmUserName with name and
 * avatar strings for a "from" chat user and a "to" chat user. Each column is read and written only
 * through its own getter and setter pair, and no method touches more than one field. Implementing
 * Serializable lets whole rows pass through Java serialization.
 */
package com.hyphenate.chatuidemo.domain;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "JhdjCharUser")
public class JhdjCharUser implements Serializable{

	/**
	 * The field marked isId is the primary key column that xUtils uses as the row identity.
	 */
	@Column(name = "id", isId = true)
	private int id;
	@Column(name = "EmUserName")
	private String EmUserName;
	@Column(name = "fromChatUserJhdjName")
	private String fromChatUserJhdjName;
	@Column(name = "fromChatUserJhdjAvator")
	private String fromChatUserJhdjAvator;
	@Column(name = "toChatUserJhdjName")
	private String toChatUserJhdjName;
	@Column(name = "toChatUserJhdjAvator")
	private String toChatUserJhdjAvator;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEmUserName() {
		return EmUserName;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so this plain
	 * assignment writes the field without needing "this".
	 */
	public void setEmUserName(String emUserName) {
		EmUserName = emUserName;
	}

	public String getFromChatUserJhdjName() {
		return fromChatUserJhdjName;
	}

	public void setFromChatUserJhdjName(String fromChatUserJhdjName) {
		this.fromChatUserJhdjName = fromChatUserJhdjName;
	}

	public String getFromChatUserJhdjAvator() {
		return fromChatUserJhdjAvator;
	}

	public void setFromChatUserJhdjAvator(String fromChatUserJhdjAvator) {
		this.fromChatUserJhdjAvator = fromChatUserJhdjAvator;
	}

	public String getToChatUserJhdjName() {
		return toChatUserJhdjName;
	}

	public void setToChatUserJhdjName(String toChatUserJhdjName) {
		this.toChatUserJhdjName = toChatUserJhdjName;
	}

	public String getToChatUserJhdjAvator() {
		return toChatUserJhdjAvator;
	}

	public void setToChatUserJhdjAvator(String toChatUserJhdjAvator) {
		this.toChatUserJhdjAvator = toChatUserJhdjAvator;
	}

}
