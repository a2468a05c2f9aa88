/*
 * Holds CardIndex, a class-retained annotation on card position parameters.
 */
package com.selvanix.music.component.biz.musiclibrary.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShadowCardIndex {

    @Retention(RetentionPolicy.CLASS)
    public @interface CardIndex {}

}
