/*
 * Method-level marker annotation retained at runtime, so it can be found by reflection; it carries
 * no values.
 */
package com.selvanix.music.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExcludeDebugLogging {
}
