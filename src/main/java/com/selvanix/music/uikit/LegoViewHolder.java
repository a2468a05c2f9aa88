/*
 * Type-level annotation naming a bean class and an id string; CLASS retention keeps it out of
 * runtime reflection.
 */
package com.selvanix.music.uikit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface LegoViewHolder {
    Class bean() default Void.class;
    String id() default "";
}
