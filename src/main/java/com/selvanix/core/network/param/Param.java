/*
 * Exposes key and value as plain Objects. QueryStringBuilder turns both into text with
 * String.valueOf.
 */
package com.selvanix.core.network.param;

/**
 * One key/value parameter of a request.
 */
public interface Param {
    Object getKey();

    Object getValue();
}
