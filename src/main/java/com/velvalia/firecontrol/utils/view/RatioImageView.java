/*
 * RoundedImageView whose height is computed from the width it is given, at the same 1.7777778
 * width-to-height ratio, so images keep that frame however wide the layout makes them.
 */
package com.velvalia.firecontrol.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 进行imageview控件切割
 *
 */
public class RatioImageView extends RoundedImageView {

    private final float ratio = 1.7777778f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param widthMeasureSpec  宽度信息
     * @param heightMeasureSpec 高度信息
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Only the width's size is read; the height becomes an EXACTLY spec of width / ratio
        // rounded half up, so a width of 640 yields a height of 360.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((int) ((width / ratio) + 0.5f), MeasureSpec.EXACTLY));
    }
}
