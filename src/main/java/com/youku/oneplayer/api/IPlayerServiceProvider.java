package com.youku.oneplayer.api;

/**
 * 播放器服务提供者
 */
public interface IPlayerServiceProvider {

    /**
     * 根据type获取对应的服务
     * @param type 服务TYPE
     * @return 服务
     */
    public IPlayerService getService(String type);

    /**
     * 提供一个服务
     * @param type 服务TYPE
     * @param value 一个服务
     */
    public void setService(String type, IPlayerService value);
}
