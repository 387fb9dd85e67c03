// Stand-in for the Alibaba MAN analytics SDK's page helper (not served): records nothing.
package com.alibaba.sdk.android.man;

import java.util.Map;

public class MANPageHitHelper {
    public void updatePageProperties(Map<String, String> properties) {
    }
}
