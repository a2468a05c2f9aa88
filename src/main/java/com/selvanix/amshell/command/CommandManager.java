/*
 * Registers shell classes by inspecting them through reflection. A PluginExecutor class is
 * instantiated and registered by its scheme, and an annotated command class is registered under
 * its alias. Both go to the CommandRegistry singleton.
 */
package com.selvanix.amshell.command;

import com.selvanix.amshell.BindCommand;
import com.selvanix.amshell.executor.PluginExecutor;
import com.selvanix.amshell.utils.AMShellLog;

/**
 * Registers a class with the shell: a plugin executor for its scheme, or a command by the alias of
 * its {@link BindCommand}.
 */
public class CommandManager {

    private static final CommandManager instance = new CommandManager();

    public static CommandManager getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void registerCommand(Class<?> clazz) {
        // The PluginExecutor test comes first, so a class that is both an executor and an
        // annotated command registers only as an executor.
        if (PluginExecutor.class.isAssignableFrom(clazz)) {
            try {
                // Needs an accessible no-argument constructor. If one is missing, the failure is
                // only logged and the class is skipped.
                CommandRegistry.getInstance().registerPluginExecutor((PluginExecutor) clazz.newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                AMShellLog.error("register ERROR, cannot create " + clazz.getName());
            }
        } else if (AbstractCommand.class.isAssignableFrom(clazz) && clazz.isAnnotationPresent(BindCommand.class)) {
            // The class itself is stored rather than an instance, and instances are made per run.
            // The cast rests on the isAssignableFrom check above.
            CommandRegistry.getInstance().register((Class<? extends AbstractCommand>) clazz,
                    clazz.getAnnotation(BindCommand.class).alias());
        } else {
            // Anything else, including a command class without the annotation, is logged and
            // ignored.
            AMShellLog.error("register ERROR, " + clazz.getName() + " is no command");
        }
    }
}
