/*
 * Process-wide singleton at the head of the valve pipeline. setUpPipeline takes an Injection,
 * links its valves in iteration order through setNextValve and keeps the Injection, so the
 * authority service and flow monitor can be fetched from it later. invoke hands every call to the
 * first linked valve. Setup must come before invoke and before either getter, since all of them
 * read state that only setup assigns.
 */
package com.selvanix.amshell.valve;

import android.support.annotation.NonNull;

import com.selvanix.amshell.AliasUri;
import com.selvanix.amshell.injection.AMAuthorityService;
import com.selvanix.amshell.injection.Injection;
import com.selvanix.amshell.utils.AliasFlowMonitor;

import java.util.Map;

public class PipelineValve extends BaseValve {

    private Injection setup;

    private boolean started = false;

    private Valve firstValve;

    public boolean isStarted() {
        return started;
    }

    private PipelineValve(String name) {
        super(name);
    }

    public static PipelineValve getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setUpPipeline(@NonNull Injection setup) {

        // @NonNull is not enforced at runtime, so a null Injection and a null or empty valve list
        // are rejected here, before started is set.
        if (setup == null || setup.getValves() == null || setup.getValves().size() == 0) {
            throw new IllegalArgumentException(
                "setUp pipeline ERROR! must has not empty valveChain");
        }
        started = true;
        this.setup = setup;
        linkValves(setup);
    }

    /**
     * Links the valves in iteration order. For valves A, B and C, firstValve becomes A, A's next
     * becomes B and B's next becomes C, while C's next is not touched here.
     */
    private void linkValves(@NonNull Injection setup) {
        Valve preValve = null;
        for (Valve valve : setup.getValves()) {
            if (preValve == null) {
                firstValve = valve;
                preValve = valve;
            } else {
                preValve.setNextValve(valve);
                preValve = valve;
            }
        }
    }

    public AMAuthorityService getAuthorityService() {
        return setup.getAuthorityService();
    }

    public AliasFlowMonitor getFlowMonitor() {
        return setup.getFlowMonitor();
    }

    /**
     * The holder class defers building the singleton until getInstance first runs, and JVM class
     * initialization makes that construction happen once.
     */
    private static final class InstanceHolder {

        private static final PipelineValve INSTANCE = new PipelineValve("PipelineValve");
    }

    @Override
    public void invoke(AliasUri aliasURI, Map parameters) {
        if (firstValve == null) {
            throw new IllegalStateException("you may not set up the Pipeline Configuration");
        }
        firstValve.invoke(aliasURI, parameters);
    }
}
