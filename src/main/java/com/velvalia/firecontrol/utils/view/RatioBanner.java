/*
 * Banner whose height is derived from its width, using a fixed width-to-height ratio of 1.7777778,
 * so it keeps that shape at any width its parent gives it.
 */
package com.velvalia.firecontrol.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * 进行banner控件切割
 *
 */
public class RatioBanner extends Banner {

    private final float ratio = 1.7777778f;

    public RatioBanner(Context context) {
        super(context);
    }

    public RatioBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param widthMeasureSpec  宽度信息
     * @param heightMeasureSpec 高度信息
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // The width spec passes through unchanged, while the height is forced EXACTLY to width /
        // ratio rounded to the nearest pixel by adding 0.5 and truncating; a width of 720 gives
        // 405.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((int) ((width / ratio) + 0.5f), MeasureSpec.EXACTLY));
    }
}
