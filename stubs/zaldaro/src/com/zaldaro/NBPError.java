// Stand-in for the live-TV SDK (com.zaldaro, not served): the player's error codes.
package com.zaldaro;

public enum NBPError {
    NONE, INVALID_SERVICEID, VG_NO_SIGNAL, VG_NO_SMART_CARD, VG_INCORRECT_SMART_CARD, VG_NOT_PAIRED,
    VG_SEARCHING, VG_KICKED, CH_NO_ENTITLE, CH_DATA_BUFFERING, CH_NO_SEGMENTS
}
