/*
 * Plain holder of start settings that WebManager.init takes. Its fields are public and read
 * directly, and both domain lists start empty, so no url matches until entries are added.
 */
package com.selvanix.music.web.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings the web container starts with: the server environment and the domains it trusts.
 */
public class WebInitConfig {

    public enum EnvironmentMode {
        ONLINE,
        PRE,
        DAILY
    }

    public EnvironmentMode environmentMode = EnvironmentMode.ONLINE;

    /**
     * Domains of the app's own pages (a page on one of them or a subdomain is trusted).
     */
    public List<String> trustedDomains = new ArrayList<>();

    /**
     * Domains of partner pages that may be opened without a warning.
     */
    public List<String> thirdPartyDomains = new ArrayList<>();
}
