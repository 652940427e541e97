/*
 * Strategy contract for loading an image described by an ImageLoader config.
 */
package com.module.base.util.imageloader;

import android.content.Context;

public interface BaseImageLoaderStrategy
{
    void loadImage(Context ctx, ImageLoader config);
}
