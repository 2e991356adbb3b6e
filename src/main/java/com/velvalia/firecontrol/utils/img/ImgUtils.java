/*
 * Wraps Glide loading through GlideApp, image compression and a pick-then-upload flow. The load
 * overloads differ only in which placeholder and error drawables they set. loadPre adds the server
 * host in front of a relative path. uploadImg chains the image picker, zip and a multipart post
 * through OkGoUtils.
 */
package com.velvalia.firecontrol.utils.img;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.dravetra.imagepicker.ImagePicker;
import com.velvalia.firecontrol.app.App;
import com.velvalia.firecontrol.app.GlideApp;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;

public class ImgUtils {

    /**
     * Returns the file that CompressHelper.compressToFile produces with its default settings,
     * bound to App.mContext.
     */
    public static File zip(File file){
       return CompressHelper.getDefault(App.mContext).compressToFile(file);
    }

    public static void load(Context context, String url, int placeholder ,  int img , ImageView iv){
        GlideApp.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(img)
                .into(iv);
    }

    public static void load(Context context, String url, int img , ImageView iv){
        GlideApp.with(context)
                .load(url)
                .error(img)
                .into(iv);
    }

    /**
     * url must be a path relative to the server root: "/img/a.png" is loaded as the host followed
     * by "/img/a.png", with no placeholder while loading.
     */
    public static void loadPre(Context context, String url, int img , ImageView iv){
        GlideApp.with(context)
                .load("https://server.example"+url)
                .error(img)
                .into(iv);
    }



    public static void load(Context context, String url, ImageView iv){
        GlideApp.with(context)
                .load(url)
                .into(iv);
    }

    public static void load(Context context, Uri uri, ImageView iv){
        GlideApp.with(context)
                .load(uri)
                .into(iv);
    }

    /**
     * The picker allows a single image, offers the camera and uses an 800x800 focus area. Only
     * items.get(0) is compressed and sent as the multipart "file" field, tagged with obj so
     * OkGoUtils.cancel(obj) can stop it.
     */
    public static  <T> void uploadImg(Object obj , Activity activity, AbsCallback<T> absCallback) {
        ImagePicker.getInstance().multiMode(false).showCamera(true).focusWidth(800).focusHeight(800)
                .selectedListener(items -> {
                    HttpParams stringHttpParams = new HttpParams();
                    stringHttpParams.put("file",ImgUtils.zip(new File(items.get(0).toString())));
                    OkGoUtils.post(obj,true, "https://server.example/Fire/upload/img", stringHttpParams,absCallback);
                }).startImagePicker(activity);
    }
}
