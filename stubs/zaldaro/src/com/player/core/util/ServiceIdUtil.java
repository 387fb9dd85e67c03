// Stand-in for the live-TV SDK's core (com.player.core, not served): service ids as the authorisation server takes them (trimmed text).
package com.player.core.util;

public class ServiceIdUtil {
    public static String convert(String serviceId) {
        return serviceId == null ? "" : serviceId.trim();
    }
}
