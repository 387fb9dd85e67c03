// Stand-in for the Sohu video player SDK (com.valsaro, not served): a play error (none occurs here).
package com.valsaro.api;

public enum SohuPlayerError {
    UNKNOWN
}
