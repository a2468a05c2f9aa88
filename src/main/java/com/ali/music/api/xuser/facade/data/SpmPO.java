package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Holds two strings under the one-letter JSON keys "c" and "d", both defaulting to "".
 */
public class SpmPO implements Serializable{
	
	/** @serial */
	@JSONField(name="c")
	private java.lang.String mC = "";
	/** @serial */
	@JSONField(name="d")
	private java.lang.String mD = "";
	
	/**
	 * 
	 * Default constructor
	 */
	public SpmPO() {
	}
	
	/**
	 * @return Returns the c.
	 */
	public java.lang.String getC() {
		return mC;
	}
	
	/**
	 * @param c
	 *            The c to set.
	 */
	public void setC(java.lang.String c) {
		this.mC = c;
	}
	
	/**
	 * @return Returns the d.
	 */
	public java.lang.String getD() {
		return mD;
	}
	
	/**
	 * @param d
	 *            The d to set.
	 */
	public void setD(java.lang.String d) {
		this.mD = d;
	}
	
	
	
	
}
