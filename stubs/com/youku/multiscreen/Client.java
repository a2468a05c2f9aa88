// Stand-in for the screen-casting SDK: a screen (DLNA renderer) found on the network.
package com.youku.multiscreen;

public class Client {
    private final String mName;
    private final String mIp;
    private final String mDeviceUuid;

    public Client(String name, String ip, String deviceUuid) {
        mName = name;
        mIp = ip;
        mDeviceUuid = deviceUuid;
    }

    public String getName() {
        return mName;
    }

    public String getIp() {
        return mIp;
    }

    public String getDeviceUuid() {
        return mDeviceUuid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Client && String.valueOf(mDeviceUuid).equals(((Client) o).mDeviceUuid);
    }

    @Override
    public int hashCode() {
        return String.valueOf(mDeviceUuid).hashCode();
    }
}
