// Stand-in for the screen-casting SDK: the screens to list, online ones first, then the recently
// used ones that are not online now.
package com.yunos.tvhelper.ui.bridge.devs;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;

import java.util.ArrayList;
import java.util.List;

public class DevsSort {
    private static final DevsSort INST = new DevsSort();
    private final List<Client> mRecent = new ArrayList<>();

    public static DevsSort getInst() {
        return INST;
    }

    public List<Client> onlineDevs() {
        return DlnaApiBu.api().devs().devs();
    }

    public synchronized List<Client> recentDevs() {
        List<Client> recent = new ArrayList<>(mRecent);
        recent.removeAll(onlineDevs());
        return recent;
    }

    public synchronized void onDevUsed(Client dev) {
        mRecent.remove(dev);
        mRecent.add(0, dev);
    }
}
