// Stand-in for the Alibaba MAN analytics SDK's tracker (not served): sends nothing.
package com.alibaba.sdk.android.man;

import java.util.Map;

public class MANHitTracker {
    public void send(Map<String, String> hit) {
    }
}
