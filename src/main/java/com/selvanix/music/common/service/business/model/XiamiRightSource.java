/*
 * Enum of three constants with no fields or methods.
 */
package com.selvanix.music.common.service.business.model;

public enum XiamiRightSource {
	PLAY, DOWNLOAD, PLAYER
}
