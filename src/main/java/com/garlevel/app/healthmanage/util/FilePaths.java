package com.garlevel.app.healthmanage.util;

import com.garlevel.app.healthmanage.utils.HealthFileUtils;

import java.io.File;

/**
 * Folders of the health pages' own files: pictures taken or copied for records (the app's photo
 * folder).
 */
public class FilePaths {

    public static File getImageDir() {
        return HealthFileUtils.getPhotoDir();
    }
}
