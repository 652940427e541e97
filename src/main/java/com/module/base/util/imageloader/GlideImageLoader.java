/*
 * Glide-backed strategy that loads the config's URL into its ImageView, showing the placeholder
 * first and skipping the fade animation.
 */
package com.module.base.util.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;

public class GlideImageLoader implements BaseImageLoaderStrategy
{
    @Override
    public void loadImage(Context ctx, ImageLoader img)
    {
        Glide.with(ctx).load(img.getUrl()).placeholder(img.getPlaceHolder()).dontAnimate()
                .into(img.getImgView());
    }
}
