// Stand-in for the gateway SDK's Mtop: one named client instance of the API gateway. The gateway's
// address is not in the code: it is read from the system property "mtop.gateway"
// (e.g. http://127.0.0.1:8080/gw), pointed at this machine in runs and tests.
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.MtopRequest;

public class Mtop {
    public static final String GATEWAY_PROPERTY = "mtop.gateway";

    private static final Map<String, Mtop> INSTANCES = new HashMap<>();

    private final String instanceId;
    private final Context context;
    private final String ttid;
    private volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;
    private volatile String utdid;
    private volatile boolean logEnabled;

    private Mtop(String instanceId, Context context, String ttid) {
        this.instanceId = instanceId;
        this.context = context;
        this.ttid = ttid;
    }

    /** The instance of that id, made on first use with the given context and ttid. */
    public static Mtop instance(String instanceId, Context context, String ttid) {
        synchronized (INSTANCES) {
            Mtop mtop = INSTANCES.get(instanceId);
            if (mtop == null) {
                mtop = new Mtop(instanceId, context, ttid);
                INSTANCES.put(instanceId, mtop);
            }
            return mtop;
        }
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid != null ? ttid : this.ttid);
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            this.envMode = envMode;
        }
        return this;
    }

    public Mtop logSwitch(boolean open) {
        this.logEnabled = open;
        return this;
    }

    public Mtop registerUtdid(String utdid) {
        this.utdid = utdid;
        return this;
    }

    /** The gateway address from the setting, without a trailing slash; null when unset. */
    public String getGatewayUrl() {
        String url = System.getProperty(GATEWAY_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        url = url.trim();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Context getContext() {
        return context;
    }

    public String getTtid() {
        return ttid;
    }

    public EnvModeEnum getEnvMode() {
        return envMode;
    }

    public String getUtdid() {
        return utdid;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
}
