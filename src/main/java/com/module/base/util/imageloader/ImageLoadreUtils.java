/*
 * Eagerly created singleton that hands each ImageLoader request to GlideImageLoader through the
 * BaseImageLoaderStrategy interface. Swapping the image library therefore means changing the
 * strategy field.
 */
package com.module.base.util.imageloader;

import android.content.Context;

public class ImageLoadreUtils {

    private static final ImageLoadreUtils instance = new ImageLoadreUtils();
    private final BaseImageLoaderStrategy strategy = new GlideImageLoader();

    public static ImageLoadreUtils getInstance() {
        return instance;
    }

    public void loadImage(Context context, ImageLoader img) {
        strategy.loadImage(context, img);
    }
}
