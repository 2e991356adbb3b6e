package com.velvalia.firecontrol.utils.img;

import android.net.Uri;
import android.widget.ImageView;

import com.dravetra.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImagePickLoader implements ImageLoader {

    @Override
    public void displayUserImage(ImageView imageView, String uri) {
        // Branch order decides the source: "http:" and "https:" URLs load unchanged, "/storage/"
        // paths load as local files, and anything else gets the host prepended.
        if (uri.startsWith("http:") || uri.startsWith("https:")){
            ImgUtils.load(imageView.getContext(), uri, imageView);
        }
        else if (uri.startsWith("/storage/")){
            ImgUtils.load(imageView.getContext(), Uri.fromFile(new File(uri)), imageView);
        }
        else {
            // relative server path
            ImgUtils.load(imageView.getContext(), "https://server.example" + uri, imageView);
        }
    }

    @Override
    public void displayFileImage(ImageView imageView, String imagePath) {
        ImgUtils.load(imageView.getContext(), Uri.fromFile(new File(imagePath)), imageView);
    }

    @Override
    public void displayFileVideo(String filePath) {

    }

    @Override
    public Class<?> displayFullImageClass() {
        return null;
    }
}
