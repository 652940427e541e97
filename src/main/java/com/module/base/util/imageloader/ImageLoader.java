/*
 * Immutable description of one image load, built through Builder. It holds a source that is either
 * a String url or an Integer resource id, a placeholder resource, and the target ImageView.
 * ImageLoadreUtils passes it to the loading strategy, which reads it through the getters.
 */
package com.module.base.util.imageloader;

import android.widget.ImageView;

public class ImageLoader {

    /**
     * Holds a String or an Integer, whichever url() overload was called last, or null if neither
     * was called.
     */
    private final Object url;
    private final int placeHolder;
    private final ImageView imgView;

    private ImageLoader(Builder builder) {
        url = builder.url;
        placeHolder = builder.placeHolder;
        imgView = builder.imgView;
    }

    public Object getUrl() {
        return url;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public static class Builder {
        private Object url;
        /**
         * Stays 0 when not set.
         */
        private int placeHolder;
        private ImageView imgView;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder url(int resId) {
            this.url = resId;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder imgView(ImageView imgView) {
            this.imgView = imgView;
            return this;
        }

        /**
         * Copies the builder's current values, so one Builder can be changed and built again
         * without affecting earlier results.
         */
        public ImageLoader bulid() {
            return new ImageLoader(this);
        }
    }
}
