/*
 * An item config that only carries a data payload, stored through setData.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

public class ItemCustomConfig<Data> extends BaseConfig<Data> {

    public ItemCustomConfig(Data m) {
        setData(m);
    }
}
