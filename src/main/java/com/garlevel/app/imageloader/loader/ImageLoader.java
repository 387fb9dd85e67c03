package com.garlevel.app.imageloader.loader;

/**
 * Second name of {@link com.garlevel.app.imageloader.core.ImageLoader}; callers in the newer
 * modules import it from here.
 */
public class ImageLoader extends com.garlevel.app.imageloader.core.ImageLoader {

    private ImageLoader() {
    }
}
