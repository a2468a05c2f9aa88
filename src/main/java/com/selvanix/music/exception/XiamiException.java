/*
 * Throwable carrying only a description; as a direct Throwable subclass it is checked.
 */
package com.selvanix.music.exception;

public class XiamiException extends Throwable {

	public XiamiException(String desc) {
		super(desc);
	}
}
