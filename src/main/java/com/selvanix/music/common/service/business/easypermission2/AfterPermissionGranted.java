package com.selvanix.music.common.service.business.easypermission2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for a method which is executed after permissions are granted.
 * <p>
 * The annotation value is the request code of the permission request.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

    /**
     * @return request code
     */
    int value();
}
