/*
 * Sink for shell log lines, with separate calls for normal and error output.
 */
package com.selvanix.amshell.utils;

/**
 * Where the shell's log lines go; the app sets its own with AMShellLog.setLogOutput.
 */
public interface LogOutput {

    void log(String msg);

    void error(String msg);
}
