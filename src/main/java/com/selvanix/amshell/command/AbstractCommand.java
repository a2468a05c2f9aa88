/*
 * Base of every shell command. TypicalExecutor makes a fresh instance through the no-argument
 * constructor for each run and calls execute with the parameters.
 */
package com.selvanix.amshell.command;

import java.util.Map;

/**
 * Base of the shell's commands: one instance is made per run and given the alias parameters.
 */
public abstract class AbstractCommand {

    public abstract void execute(Map params);
}
