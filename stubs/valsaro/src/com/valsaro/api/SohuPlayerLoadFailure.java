// Stand-in for the Sohu video player SDK (com.valsaro, not served): a failed load (none occurs here).
package com.valsaro.api;

public enum SohuPlayerLoadFailure {
    UNKNOWN
}
