/*
 * Holds an access token and its lifetime, and judges validity against the moment this object was
 * created.
 */
package com.selvanix.basic.aouth;

/**
 * The login token the auth API returns: valid while it has an access token that has not expired.
 */
public class AuthToken {

    private String access_token;
    /** Seconds the access token lives, counted from when it was received. */
    private long expires_in;
    /**
     * Taken at construction, so the expiry is counted from when the object was made.
     */
    private final long receivedAt = System.currentTimeMillis();

    public String getAccessToken() {
        return access_token;
    }

    public boolean isSessionValid() {
        // A token with expires_in 3600 made at time T stays valid until T + 3,600,000 ms. A null
        // or empty access token is never valid.
        return access_token != null && access_token.length() > 0
                && System.currentTimeMillis() < receivedAt + expires_in * 1000L;
    }
}
