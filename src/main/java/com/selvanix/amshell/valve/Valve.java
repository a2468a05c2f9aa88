/*
 * One link in a chain: each valve receives its successor through setNextValve and decides in
 * invoke whether to pass the alias and parameters on.
 */
package com.selvanix.amshell.valve;

import com.selvanix.amshell.AliasUri;

import java.util.Map;

/**
 * One link of the shell's pipeline: handles an alias and may hand it on to the next valve.
 */
public interface Valve {

    void setNextValve(Valve valve);

    void invoke(AliasUri aliasURI, Map<String, String> parameters);
}
