/*
 * Final step of the valve pipeline, which runs the command addressed by an alias URI and never
 * forwards to a next valve. It first reports the path and parameters to the flow monitor held by
 * the PipelineValve singleton. It then looks the URI path up as a registered command. A found
 * command goes to the typical executor chosen for it, and otherwise a plugin executor chosen by
 * the URI scheme gets the raw alias. Every exit path logs the same end marker.
 */
package com.selvanix.amshell.valve;

import android.support.annotation.NonNull;

import com.selvanix.amshell.AliasUri;
import com.selvanix.amshell.command.Command;
import com.selvanix.amshell.command.CommandRegistry;
import com.selvanix.amshell.executor.PluginExecutor;
import com.selvanix.amshell.executor.TypicalExecutor;
import com.selvanix.amshell.utils.AMShellLog;

import java.util.Map;

/**
 * its is a Valve with invoke method , can be invoke by other Valve
 */
public class CommandValve extends BaseValve {

    public CommandValve(String name) {
        super(name);
    }

    @Override
    public void invoke(AliasUri aliasURI, @NonNull Map<String, String> parameters) {
        // This requires PipelineValve.setUpPipeline to have run, because the flow monitor comes
        // from the Injection it stored.
        PipelineValve.getInstance().getFlowMonitor().onExec(aliasURI.getPath(), parameters);
        String bizSpace = aliasURI.getPath();
        String rawAlias = aliasURI.getRawAlias();
        Command command = CommandRegistry.getInstance().findCommand(bizSpace);
        if (command == null) {
            // No command is registered under this path, so a plugin executor chosen by the URI
            // scheme takes over and gets the unparsed alias string instead of a Command.
            PluginExecutor pluginExecutor = CommandRegistry.getInstance().findPluginExecutor(aliasURI.getScheme());
            if (pluginExecutor == null) {
                AMShellLog.a("exec::  not found plugin executor match command");
                logEnd();
                return;
            }
            AMShellLog.a("exec:: " + pluginExecutor.getClass().getSimpleName() + " exec the "
                + rawAlias);
            pluginExecutor.execute(rawAlias, parameters);
            logEnd();

        } else {
            // For a registered command, the executor is chosen from the command object itself.
            TypicalExecutor typicalExecutor = CommandRegistry.getInstance().findTypicalExecutor(
                command);
            if (typicalExecutor == null) {
                AMShellLog.a("exec:: not found typical executor match command");
                logEnd();
                return;
            }
            AMShellLog.a("exec:: " + typicalExecutor.getClass().getSimpleName() + " exec the "
                + command.getCommandClass().getSimpleName());
            typicalExecutor.execute(command, parameters);
            logEnd();
        }
    }

    private void logEnd() {
        AMShellLog.a("AMShell end ---------------------------------------------------------------");
    }

}
