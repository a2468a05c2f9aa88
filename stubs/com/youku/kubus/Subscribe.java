// Stand-in for the player SDK's event bus (kubus): marks a subscriber method taking one Event.
package com.youku.kubus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /** the event types (kubus:// paths) the method receives */
    String[] eventType();

    /** higher priorities are called first */
    int priority() default 0;

    ThreadMode threadMode() default ThreadMode.POSTING;

    /** on register, the method also gets the last sticky event of its types */
    boolean sticky() default false;
}
