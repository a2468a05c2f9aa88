// Stand-in for fastjson's JSONField annotation: renames a property and turns its (de)serialization off.
package com.alibaba.fastjson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface JSONField {
    // Only name, serialize and deserialize are declared here; fastjson's JSONField also has
    // format, ordinal and other attributes.
    String name() default "";

    boolean serialize() default true;

    boolean deserialize() default true;
}
