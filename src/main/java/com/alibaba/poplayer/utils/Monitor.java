/*
 * Holds the runtime-retained annotations and the value record used to report watched fields.
 * MonitorEntry pairs an owning object, a key and a value in final fields. TargetField marks
 * fields, with an optional name that defaults to empty, and TargetClass marks types.
 */
package com.alibaba.poplayer.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Monitor
{
    public static class MonitorEntry{
        public final Object target;
        public final String key;
        public final Object value;

        public MonitorEntry(Object target, String key, Object value) {
            super();
            this.target = target;
            this.key = key;
            this.value = value;
        }
    }
    
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface TargetField{
        String name() default "";
    }
    
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface TargetClass{
        
    }
}
