// Stand-in for the live-TV SDK (com.zaldaro, not served): how a service is authorised (NONE plays at once).
package com.zaldaro;

public enum NBPAuthType {
    NONE, COMMON, USER
}
