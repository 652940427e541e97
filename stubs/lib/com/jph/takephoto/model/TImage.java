// Stand-in for TakePhoto's TImage: a picked image's original and compressed file paths.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
