/*
 * Names the transport a request uses: plain HTTP or SPDY.
 */
package com.selvanix.core.network.config;

public enum ProtocolEnum {
    HTTP, SPDY
}
