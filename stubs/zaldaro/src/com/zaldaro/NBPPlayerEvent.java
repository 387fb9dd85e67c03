// Stand-in for the live-TV SDK (com.zaldaro, not served): what the player is doing before it plays.
package com.zaldaro;

public enum NBPPlayerEvent {
    PREPARE_PLAY, VERIFY_AUTH
}
