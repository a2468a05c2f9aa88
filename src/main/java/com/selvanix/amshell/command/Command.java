/*
 * Pairs an alias with the class that implements it, and asks the pipeline's authority service
 * whether that alias may run.
 */
package com.selvanix.amshell.command;

import com.selvanix.amshell.injection.AMAuthorityService;
import com.selvanix.amshell.valve.PipelineValve;

/**
 * A registered command: the alias it is bound to and the class that runs it.
 */
public class Command {

    private final String alias;
    private final Class<? extends AbstractCommand> commandClass;

    public Command(String alias, Class<? extends AbstractCommand> commandClass) {
        this.alias = alias;
        this.commandClass = commandClass;
    }

    public Class<? extends AbstractCommand> getCommandClass() {
        return commandClass;
    }

    /**
     * Allowed unless the app's authority service says otherwise.
     */
    public boolean isAllowed() {
        // Every command is allowed until PipelineValve has started. After that, a missing service
        // also allows all, and otherwise the service decides by alias.
        if (!PipelineValve.getInstance().isStarted()) {
            return true;
        }
        AMAuthorityService service = PipelineValve.getInstance().getAuthorityService();
        return service == null || service.isAllowed(alias);
    }
}
