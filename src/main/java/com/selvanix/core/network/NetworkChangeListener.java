/*
 * Callback that receives the new network type after NetworkStateMonitor has already stored it as
 * the current type.
 */
package com.selvanix.core.network;

/**
 * Told by {@link NetworkStateMonitor} when the active network type changes.
 */
public interface NetworkChangeListener {

    void stateChanged(NetworkStateMonitor.NetWorkType netType);
}
