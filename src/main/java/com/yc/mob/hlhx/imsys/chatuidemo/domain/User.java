/*
 * Chat contact that extends the SDK contact type with a nickname, gender and avatar URL. Identity
 * rests only on the username: equals and hashCode both read it. toString reads the inherited nick
 * instead of the nickname field.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.domain;

import com.easemob.chat.EMContact;

public class User extends EMContact {
	private String nickname;
	private int gender;
	private String avatarUrl;

	public User(){
		super();
	}
	public User(String username) {
		super();
		this.username = username;
	}
	
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	
	
	/**
	 * The hash is derived only from the username, matching equals, so two User objects with the
	 * same name land in the same set or map entry.
	 */
	@Override
	public int hashCode() {
		return 17 * getUsername().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o instanceof User ? getUsername().equals(((User) o).getUsername()) : false;
	}

	/**
	 * Returns the inherited nick when set; otherwise it returns the username.
	 */
	@Override
	public String toString() {
		return nick == null ? username : nick;
	}



}
