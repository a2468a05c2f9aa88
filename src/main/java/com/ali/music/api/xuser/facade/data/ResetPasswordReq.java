package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Password change request. Both passwords start as "" and are sent under the keys "oldPassword"
 * and "newPassword".
 */
@SuppressWarnings("serial")
public class ResetPasswordReq implements java.io.Serializable {
	
	/** @serial */
	@JSONField(name="oldPassword")
	private java.lang.String mOldPassword = "";
	/** @serial */
	@JSONField(name="newPassword")
	private java.lang.String mNewPassword = "";

	/**
	 * 旧密码
	 * 
	 * @return Returns the oldPassword.
	 */
	public java.lang.String getOldPassword() {
		return mOldPassword;
	}

	/**
	 * @param oldPassword
	 *            The oldPassword to set.
	 */
	public void setOldPassword(java.lang.String oldPassword) {
		this.mOldPassword = oldPassword;
	}

	/**
	 * 新密码
	 * 
	 * @return Returns the newPassword.
	 */
	public java.lang.String getNewPassword() {
		return mNewPassword;
	}

	/**
	 * @param newPassword
	 *            The newPassword to set.
	 */
	public void setNewPassword(java.lang.String newPassword) {
		this.mNewPassword = newPassword;
	}

}
