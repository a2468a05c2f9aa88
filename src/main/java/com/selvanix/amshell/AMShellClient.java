/*
 * Decides whether an alias can be run and sends it into the PipelineValve pipeline. canHandle
 * rewrites the alias through RewriteManager and looks its path up in CommandRegistry; execute and
 * executeWithParams parse the alias with AliasUri and build a parameter map that carries the
 * original text. They then hand the map to dispatch, which acts only once the pipeline reports
 * started.
 */
package com.selvanix.amshell;

import com.selvanix.amshell.command.CommandRegistry;
import com.selvanix.amshell.injection.Injection;
import com.selvanix.amshell.rewrite.RewriteManager;
import com.selvanix.amshell.rewrite.RewriteResult;
import com.selvanix.amshell.utils.AMShellLog;
import com.selvanix.amshell.utils.StringUtils;
import com.selvanix.amshell.valve.PipelineValve;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desc: 命令的判断和执行
 */
public class AMShellClient {

    private AMShellClient() {
    }

    public static AMShellClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the single instance is built on the first getInstance call, and JVM class
     * initialization ensures it is built once.
     */
    private static class InstanceHolder {
        private static AMShellClient instance = new AMShellClient();
    }

    public boolean canHandle(String alias) {
        boolean bRet = true;
        // Null or empty aliases are rejected, and anything beginning with "http" is accepted as a
        // web link without consulting the registry.
        if (StringUtils.isEmpty((CharSequence) alias)) {
            bRet = false;
        } else if (alias.startsWith("http") || alias.startsWith("https")) {
            // 外链
            bRet = true;
        } else {
            // When a rewrite rule matches, the lookup uses the rewritten alias, so the target's
            // path decides the answer.
            RewriteResult rewriteResult = RewriteManager.getInstance().rewrite(alias);
            if (rewriteResult != null) {
                alias = rewriteResult.getRewritten().getRawAlias();
            }

            String path = new AliasUri(alias).getPath();
            if (CommandRegistry.getInstance().getCommand(path) != null) {
                bRet = true;
            } else {
                bRet = false;
            }
        }
        return bRet;
    }

    public void execute(String alias) {
        if (StringUtils.isEmpty((CharSequence) alias)) {
            AMShellLog.error("exec ERROR, since arg is null");
        } else {
            AliasUri uri = new AliasUri(alias);
            Map<String, String> param = uri.getParams();
            // No rewrite is applied here; the query parameters go on with the full input under
            // "_originalAlias".
            param.put("_originalAlias", alias);
            dispatch(uri.getPath(), param);
        }
    }

    public void executeWithParams(String alias, Map params) {
        if (StringUtils.isEmpty((CharSequence) alias)) {
            AMShellLog.error("exec ERROR, since arg is null");
        } else {
            AliasUri uri = new AliasUri(alias);
            Map<String, String> tmpParams = new HashMap<>();
            if (params != null)
                tmpParams.putAll(params);
            // Order sets precedence: caller params first, then the alias's own query params
            // overwrite equal keys, then "_originalAlias"; e.g. caller {a:1} with "p?a=2" yields
            // a=2.
            tmpParams.putAll(uri.getParams());
            tmpParams.put("_originalAlias", alias);
            dispatch(uri.getPath(), tmpParams);
        }
    }

    /**
     * Does nothing, not even log, while the pipeline is not started; the "_aliasRewriteSuccess"
     * marker only changes logging and is removed before the pipeline sees the map.
     */
    private void dispatch(String alias, Map params) {
        if (PipelineValve.getInstance().isStarted()) {
            if (!params.containsKey("_aliasRewriteSuccess")) {
                AMShellLog.debug("  ");
                AMShellLog.debug("  ");
                AMShellLog.debug("AMShell start ---------------------------------------------------------------");
                AMShellLog.debug("alias:: " + alias);
            } else {
                params.remove("_aliasRewriteSuccess");
                AMShellLog.debug("new alias:: " + alias);
            }
            PipelineValve.getInstance().getFlowMonitor().onStart(alias);
            // The flow monitor hears of the start before invoke runs, and "_alias" holds the path
            // rather than the raw input.
            params.put("_alias", alias);
            PipelineValve.getInstance().invoke(new AliasUri(alias), params);
        }
    }

    public void addInjection(Injection injection) {
        PipelineValve.getInstance().setUpPipeline(injection);
    }
}
