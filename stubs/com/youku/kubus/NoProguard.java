// Stand-in for the player SDK's event bus (kubus): marks classes kept from shrinking (no behaviour).
package com.youku.kubus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NoProguard {
}
