/*
 * Holds one process-wide set of picker settings and hands them to two pages. The app chains the
 * setters on getInstance(), then calls startImagePicker or startImageViewer. Both pages read these
 * package-private fields directly while they run, so values stay in force for later picks until
 * they are set again.
 */
package com.dravetra.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.dravetra.imagepicker.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's shared settings, and the entry to its two pages: ImagePickerActivity, which hands
 * the picked images to the selected listener, and ImageViewerActivity.
 */
public class ImagePicker {

    public interface OnImageSelectedListener {
        void onImageSelected(List<ImageItem> items);
    }

    /**
     * Created lazily in getInstance() and never replaced, so every caller and both activities
     * share these fields.
     */
    private static ImagePicker sInstance;

    ImageLoader imageLoader;
    boolean multiMode;
    boolean showCamera;
    /** Picked images larger than this are scaled down to fit; 0 leaves them as they are. */
    int focusWidth;
    /**
     * fit() scales only when both focusWidth and focusHeight are above 0, so setting just one
     * leaves images unscaled.
     */
    int focusHeight;
    /**
     * deliver() calls this once per pick and then finishes the picker page; when it is null the
     * picks are dropped.
     */
    OnImageSelectedListener selectedListener;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    public ImagePicker imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImagePicker multiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker focusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
        return this;
    }

    public ImagePicker focusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
        return this;
    }

    public ImagePicker selectedListener(OnImageSelectedListener listener) {
        this.selectedListener = listener;
        return this;
    }

    public void startImagePicker(Activity activity) {
        activity.startActivity(new Intent(activity, ImagePickerActivity.class));
    }

    /**
     * The urls are copied into an ArrayList because putStringArrayListExtra needs one; position is
     * the index in urls of the first page shown.
     */
    public void startImageViewer(Activity activity, List<String> urls, int position) {
        activity.startActivity(new Intent(activity, ImageViewerActivity.class)
                .putStringArrayListExtra(ImageViewerActivity.EXTRA_URLS, new ArrayList<>(urls))
                .putExtra(ImageViewerActivity.EXTRA_POSITION, position));
    }
}
