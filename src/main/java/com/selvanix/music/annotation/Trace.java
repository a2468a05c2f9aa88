/*
 * Runtime-retained method annotation; its one option, withTimestamp, is false when omitted.
 */
package com.selvanix.music.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Trace {
    boolean withTimestamp() default false;
}
