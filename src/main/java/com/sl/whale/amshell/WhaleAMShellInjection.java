/*
 * Supplies the shell's valves, authority check and flow monitor. Each getter builds a new object
 * on every call.
 */
package com.sl.whale.amshell;

import com.selvanix.amshell.injection.AMAuthorityService;
import com.selvanix.amshell.injection.Injection;
import com.selvanix.amshell.utils.AMShellLog;
import com.selvanix.amshell.utils.AliasFlowMonitor;
import com.selvanix.amshell.valve.CommandValve;
import com.selvanix.amshell.valve.Valve;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's set-up of the shell: one valve that runs the command (or plugin executor) of each
 * alias, every alias allowed (screens that need a signed-in user ask for it themselves, through
 * the login route), and a flow monitor that writes each step to the shell's log.
 */
public class WhaleAMShellInjection implements Injection {

    @Override
    public List<Valve> getValves() {
        List<Valve> valves = new ArrayList<>();
        // With one valve in the list, every alias goes through this CommandValve alone.
        valves.add(new CommandValve("CommandValve"));
        return valves;
    }

    @Override
    public AMAuthorityService getAuthorityService() {
        return new AMAuthorityService() {
            @Override
            public boolean isAllowed(String alias) {
                // Every alias gets true, so this check never blocks a route.
                return true;
            }
        };
    }

    @Override
    public AliasFlowMonitor getFlowMonitor() {
        return new AliasFlowMonitor() {
            @Override
            public void onStart(String alias) {
                AMShellLog.log("flow start: " + alias);
            }

            @Override
            public void onExec(String alias, Map<String, String> params) {
                // Start and exec steps are logged at normal level; the params are printed through
                // the map's own toString.
                AMShellLog.log("flow exec: " + alias + " " + params);
            }

            @Override
            public void onUploadError(String alias, String reason) {
                // Failures go to the error channel with the alias and the reason text.
                AMShellLog.error("flow error: " + alias + " " + reason);
            }
        };
    }
}
