package com.garlevel.app.imageloader.loader;

/**
 * Another name of {@link com.garlevel.app.imageloader.core.ImageLoader}, used by the community views.
 */
public class ImageLoaderHelper extends com.garlevel.app.imageloader.core.ImageLoader {

    private ImageLoaderHelper() {
    }
}
