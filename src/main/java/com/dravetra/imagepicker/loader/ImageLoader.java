package com.dravetra.imagepicker.loader;

import android.widget.ImageView;

/**
 * Loads the images the picker and the viewer show; the app supplies it through
 * ImagePicker.imageLoader.
 */
public interface ImageLoader {

    /** An image of the viewer: a url, a server path or a local path. */
    void displayUserImage(ImageView imageView, String uri);

    /** A device image of the picker's grid, by its file path. */
    void displayFileImage(ImageView imageView, String imagePath);

    void displayFileVideo(String filePath);

    Class<?> displayFullImageClass();
}
