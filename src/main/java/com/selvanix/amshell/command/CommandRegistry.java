/*
 * Singleton tables the shell consults when an alias runs: commands keyed by alias and plugin
 * executors keyed by scheme. Both are ConcurrentHashMaps, so registration and lookup may happen on
 * different threads. One shared TypicalExecutor runs every bound command.
 */
package com.selvanix.amshell.command;

import com.selvanix.amshell.executor.PluginExecutor;
import com.selvanix.amshell.executor.TypicalExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the commands by alias and the plugin executors by scheme. Registering an alias again
 * replaces the earlier command.
 */
public class CommandRegistry {

    private static final CommandRegistry instance = new CommandRegistry();

    private final Map<String, Command> commands = new ConcurrentHashMap<>();
    private final Map<String, PluginExecutor> pluginExecutors = new ConcurrentHashMap<>();
    private final TypicalExecutor typicalExecutor = new TypicalExecutor();

    private CommandRegistry() {
    }

    public static CommandRegistry getInstance() {
        return instance;
    }

    public void register(Class<? extends AbstractCommand> commandClass, String alias) {
        // ConcurrentHashMap rejects null keys, so a null alias throws NullPointerException here.
        commands.put(alias, new Command(alias, commandClass));
    }

    public void registerPluginExecutor(PluginExecutor executor) {
        // A second executor for the same scheme replaces the first.
        pluginExecutors.put(executor.getScheme(), executor);
    }

    public Command getCommand(String alias) {
        return findCommand(alias);
    }

    public Command findCommand(String alias) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return alias == null ? null : commands.get(alias);
    }

    public PluginExecutor findPluginExecutor(String scheme) {
        return scheme == null ? null : pluginExecutors.get(scheme);
    }

    public TypicalExecutor findTypicalExecutor(Command command) {
        // The same executor serves every command. The result is null only when no command was
        // found.
        return command == null ? null : typicalExecutor;
    }
}
