// Stand-in for the live-TV SDK (com.zaldaro, not served): a tuner box found on the local network.
package com.zaldaro;

public class ServerInfo {
    private final String address;
    private final int port;

    public ServerInfo(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }
}
