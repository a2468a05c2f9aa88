/*
 * Integer codes for user roles, held as implicitly static constants of an annotation type.
 */
package com.selvanix.music.common.service.business.kernalview.model;

public @interface UserRole {
    /** 官方 */
    int OFFICIAL = 1;
    /** 明星 */
    int STAR = 2;
    /** 音乐人*/
    int MUSICIAN = 3;
    /** 达人 */
    int TALENT = 4;
}
