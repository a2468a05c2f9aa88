/*
 * Handles the login alias by reading the return alias from the params and asking LoginManager to
 * require a login with the application context; once that succeeds, the callback executes the
 * saved alias through AMShellClient so navigation resumes at the requested target.
 */
package com.sl.whale.amshell.commands;

import com.sl.whale.user.manager.LoginManager;
import com.selvanix.amshell.AMShellClient;
import com.selvanix.amshell.AliasBuilder;
import com.selvanix.amshell.BindCommand;
import com.selvanix.amshell.command.AbstractCommand;
import com.selvanix.amshell.utils.AMShellLog;
import com.selvanix.music.util.ContextHolder;

import java.util.Map;

@BindCommand(alias = "expectopatronum://login")
public class LoginCommand extends AbstractCommand {
    @Override
    public void execute(Map params) {
        String loginReturnAlias = AliasBuilder.getReturnAlias(params);
        AMShellLog.log("go to login "+loginReturnAlias);
        LoginManager.Companion.getInstance().requireLogin(ContextHolder.getAppContext(), new Runnable() {
            @Override
            public void run() {
                AMShellLog.log("login sucess, then nav to origin url %s", loginReturnAlias);
                // Running the captured alias through the shell again sends it through normal
                // command dispatch, as if it had been opened after login.
                AMShellClient.getInstance().execute(loginReturnAlias);
            }
        });
    }
}
