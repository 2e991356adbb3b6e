/*
 * Feeds banner images through ImgUtils.loadPre, which prepends the server host and shows the
 * default device drawable on error, into image views that have rounded corners.
 */
package com.velvalia.firecontrol.utils.img;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.velvalia.firecontrol.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast throws ClassCastException if a banner item is not a String.
        String imgUrl = (String)path;
        ImgUtils.loadPre(context,imgUrl,R.drawable.ic_default_device,imageView);
    }
    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView i = new RoundedImageView(context);
         i.setCornerRadius(SizeUtils.sp2px(2));
        return i;
    }
}
