/*
 * Keeps player services in a HashMap keyed by name. Setting a name again replaces the earlier
 * service, and an unknown name returns null.
 */
package com.youku.oneplayer;

import com.youku.kubus.NoProguard;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.api.IPlayerServiceProvider;

import java.util.HashMap;
import java.util.Map;

@NoProguard
public class DefaultPlayerServiceProvider implements IPlayerServiceProvider {

    private Map<String, IPlayerService> mServices = new HashMap<>();

    @Override
    public IPlayerService getService(String serviceName) {
        return mServices.get(serviceName);
    }

    @Override
    public void setService(String serviceName, IPlayerService playerService) {
        mServices.put(serviceName, playerService);
    }

}
