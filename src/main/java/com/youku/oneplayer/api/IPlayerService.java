package com.youku.oneplayer.api;

/**
 * A service a plugin offers to the others through {@code PlayerContext.setServices/getServices}.
 */
public interface IPlayerService {
}
