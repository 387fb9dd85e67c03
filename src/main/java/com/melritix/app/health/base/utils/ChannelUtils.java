/*
 * Reads the build channel name through PackerNg from the application instance; loaded is a public
 * volatile flag that this class itself never reads or writes.
 */
package com.melritix.app.health.base.utils;

import com.mcxiaoke.packer.helper.PackerNg;
import com.melritix.app.health.base.BaseApplication;

public class ChannelUtils {
    public static final String TAG = ChannelUtils.class.getSimpleName();

    public static volatile boolean loaded = false;

    public static String getChannel() {
        return PackerNg.getChannel(BaseApplication.getInstance());
    }
}
