/*
 * Declares a marker annotation with no members, kept at runtime.
 */
package com.selvanix.music.component.ugc.core.text.entity

@Retention(AnnotationRetention.RUNTIME)
annotation class TextEntityTypeEnum
