// Stand-in for TakePhoto's TResult: the images of one pick.
package com.jph.takephoto.model;

import java.util.ArrayList;
import java.util.List;

public class TResult {
    private final List<TImage> images;

    private TResult(List<TImage> images) {
        this.images = images;
    }

    public static TResult of(List<TImage> images) {
        return new TResult(new ArrayList<>(images));
    }

    public List<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }
}
