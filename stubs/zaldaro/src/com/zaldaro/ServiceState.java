// Stand-in for the live-TV SDK (com.zaldaro, not served): the tuner box's state for a service.
package com.zaldaro;

public enum ServiceState {
    NO_SIGNAL, NO_SMART_CARD, INCORRECT_SMART_CARD, NOT_PAIRED, SEARCHING, KICKED, NO_ENTITLE,
    DATA_BUFFERING, NO_SEGMENTS
}
