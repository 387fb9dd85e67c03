// Stand-in for the live-TV SDK (com.zaldaro, not served): what the SDK learnt from the tuner box, by service id: play URLs, states and how each is
// authorised. No box is on this machine, so the maps stay empty unless the box helper fills them.
package com.zaldaro;

import java.util.HashMap;
import java.util.Map;

public class NBPEnvironment {
    public static final Map<String, String> playUrls = new HashMap<>();
    public static final Map<String, ServiceState> serviceStates = new HashMap<>();
    public static final Map<String, NBPAuthType> authTypes = new HashMap<>();
    public static AppConfig config = new AppConfig("", "", "");
    public static String deviceId = "";
}
