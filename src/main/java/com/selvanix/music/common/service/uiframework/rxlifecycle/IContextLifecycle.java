package com.selvanix.music.common.service.uiframework.rxlifecycle;

/**
 * 使Context生命周期支持rxjava的生命周期事件
 */
public interface IContextLifecycle {
}
