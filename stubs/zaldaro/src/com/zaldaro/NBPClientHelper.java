// Stand-in for the live-TV SDK (com.zaldaro, not served): the helper that asks the tuner box for its channels and programmes. No box is on this
// machine: it finds no channels, so no programme list either.
package com.zaldaro;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NBPClientHelper {

    public static void init(Context context) {
    }

    /** The tuner boxes answering on the local network: none here. */
    public static List<ServerInfo> getServerList() {
        return new ArrayList<>();
    }

    /** Connects to a box; with none on this machine there is nothing to connect to. */
    public static void connect(String address, int port) {
    }

    public static List<ChannelInfo> getChannelList() {
        return new ArrayList<>();
    }

    public static void selectChannel(String serviceId, int channelId) {
    }

    public static List<ProgramInfo> getProgramList() {
        return new ArrayList<>();
    }

    public static void release() {
    }
}
