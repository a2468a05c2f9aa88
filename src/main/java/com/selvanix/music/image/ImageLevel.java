/*
 * Image size levels, from the original image through levels A to G.
 */
package com.selvanix.music.image;

/**
 * (Enumeration)图片规格枚举
 */
public enum ImageLevel {
	/** 原图 */
	IMAGE_LEVEL_ORIGIN,
	IMAGE_LEVEL_A,
	IMAGE_LEVEL_B,
	IMAGE_LEVEL_C,
	IMAGE_LEVEL_D,
	IMAGE_LEVEL_E,
	IMAGE_LEVEL_F,
	IMAGE_LEVEL_G
}
