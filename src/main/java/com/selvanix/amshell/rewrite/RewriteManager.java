/*
 * Keeps rewrite rules per normalized scheme and applies the first enabled rule that matches an
 * alias, returning null when none does. AMShellClient.canHandle uses the rewritten alias in place
 * of its input.
 */
package com.selvanix.amshell.rewrite;

import com.selvanix.amshell.AliasUri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RewriteManager {

    private Map<String, ArrayList<RewriteRule>> rulesByScheme = new HashMap<>();
    private static RewriteManager instance = null;

    private RewriteManager() {
    }

    public static RewriteManager getInstance() {
        if (instance == null) {
            synchronized (RewriteManager.class) {
                if (instance == null) {
                    instance = new RewriteManager();
                }
            }
        }
        return instance;
    }

    /**
     * Parses with AliasUri first, so a null string throws instead of returning null.
     */
    public RewriteResult rewrite(String url) {
        return rewrite(new AliasUri(url));
    }

    public RewriteResult rewrite(AliasUri aliasUri) {
        if (aliasUri == null) {
            return null;
        }

        String scheme = normalizeScheme(aliasUri.getScheme());
        if (scheme == null) {
            return null;
        }

        ArrayList<RewriteRule> rules = rulesByScheme.get(scheme);
        if (rules != null) {
            // List order is priority: the first rule returning a result wins, and only its
            // hitCount rises.
            for (RewriteRule rule : rules) {
                if (rule.enabled) {
                    RewriteResult result = rule.rewrite(aliasUri);
                    if (result != null) {
                        // 命中规则
                        ++rule.hitCount;
                        return result;
                    }
                }
            }
        }

        return null;
    }

    private String normalizeScheme(String scheme) {
        if (scheme == null) {
            return null;
        }
        scheme = scheme.toLowerCase();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            scheme = "http";
        }
        return scheme;
    }
}
