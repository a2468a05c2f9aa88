/*
 * Consulted by Command.isAllowed once the pipeline has started; returning false blocks that alias.
 */
package com.selvanix.amshell.injection;

/**
 * Decides whether a command may run without the caller asking for login first.
 */
public interface AMAuthorityService {

    boolean isAllowed(String alias);
}
