// Replacement for the packer-ng channel reader (not served): reads "channel" from the installed APK's comment.
package com.mcxiaoke.packer.helper;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

public class PackerNg {
    /**
     * The channel written into the APK as a "channel=NAME" comment, or null when there is none.
     */
    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            if (comment != null) {
                for (String line : comment.split("\n")) {
                    if (line.startsWith("channel=")) {
                        return line.substring("channel=".length()).trim();
                    }
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }
}
