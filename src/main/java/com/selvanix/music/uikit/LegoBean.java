/*
 * Type-level annotation carrying a class, as a Class or by name; CLASS retention keeps it out of
 * runtime reflection.
 */
package com.selvanix.music.uikit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface LegoBean {
    Class vhClass() default Void.class;
    String vhClassName() default "";

}
