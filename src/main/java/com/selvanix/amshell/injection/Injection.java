/*
 * Supplied by the app when the shell starts. The shell takes from it the pipeline valves in list
 * order, the authority service and the flow monitor.
 */
package com.selvanix.amshell.injection;

import com.selvanix.amshell.utils.AliasFlowMonitor;
import com.selvanix.amshell.valve.Valve;

import java.util.List;

/**
 * What the app hands the shell at start: the valves of its pipeline, in order, and its services.
 */
public interface Injection {

    List<Valve> getValves();

    AMAuthorityService getAuthorityService();

    AliasFlowMonitor getFlowMonitor();
}
