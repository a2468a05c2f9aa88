package com.selvanix.music.component.ugc.core

/**
 * 文本样式取值注解
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TextStyleEnum
