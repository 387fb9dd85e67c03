// Stand-in for the WeChat mini-program launcher (the WeChat open SDK can't be had): launches nothing.
package com.melritix.app.health.base.utils;

public class MiniProgramLauncher {

    /** WeChat isn't available here, so no mini program opens; returns false. */
    public static boolean launch(String miniProgramId, String path) {
        return false;
    }
}
