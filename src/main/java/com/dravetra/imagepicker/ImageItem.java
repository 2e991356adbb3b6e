package com.dravetra.imagepicker;

/**
 * A picked image; toString() is its local file path.
 */
public class ImageItem {
    public final String path;

    public ImageItem(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
