// Stand-in for the live-TV SDK (com.zaldaro, not served): how the picture fits the view.
package com.zaldaro;

public enum NBPVideoLayoutMode {
    ORIGIN, SCALE, STRETCH
}
