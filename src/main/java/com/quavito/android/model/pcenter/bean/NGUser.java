/*
 * Holds a user's id, phone, nickname and password as strings. NGLoginParser fills every field
 * except the password, which stays null on objects built there.
 */
package com.quavito.android.model.pcenter.bean;

/**
 * Description: 登录用户
 */
public class NGUser {

	private String id;
	private String phone;
	private String nickname;
	private String password;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
