/*
 * Runs a bound command on a fresh instance each time, so command objects carry no state from one
 * run to the next.
 */
package com.selvanix.amshell.executor;

import com.selvanix.amshell.command.AbstractCommand;
import com.selvanix.amshell.command.Command;
import com.selvanix.amshell.utils.AMShellLog;

import java.util.Map;

/**
 * Runs a bound command: makes a new instance of its class and passes it the parameters.
 */
public class TypicalExecutor {

    public void execute(Command command, Map<String, String> params) {
        AbstractCommand instance;
        try {
            // Needs an accessible no-argument constructor. Otherwise the error is logged and the
            // run is dropped without calling the command.
            instance = command.getCommandClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            AMShellLog.error("exec:: cannot create " + command.getCommandClass().getName() + ", " + e);
            return;
        }
        // Exceptions thrown by the command itself are not caught here and reach the caller.
        instance.execute(params);
    }
}
