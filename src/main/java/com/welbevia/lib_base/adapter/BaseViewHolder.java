/*
 * Extends the library view holder with a chainable helper that puts a drawable on one side of a
 * TextView. The side is chosen by the LEFT, TOP, RIGHT and BOTTOM constants.
 */
package com.welbevia.lib_base.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

/**
 * RecyclerView适配器自己的封装
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    /**
     * The only position values setTextDrawable acts on; any other value leaves the TextView
     * unchanged.
     */
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 4;

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setTextDrawable(@IdRes int viewId, @DrawableRes int imageResId, int position) {
        Drawable drawable = itemView.getResources().getDrawable(imageResId);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to its
        // minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TextView view = getView(viewId);
        switch (position) {
            case LEFT:
                // Each case fills one side and passes null for the other three, clearing any
                // drawable previously set on those sides.
                view.setCompoundDrawables(drawable, null, null, null);
                break;
            case TOP:
                view.setCompoundDrawables(null, drawable, null, null);
                break;
            case RIGHT:
                view.setCompoundDrawables(null, null, drawable, null);
                break;
            case BOTTOM:
                view.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                //啥都不做
                break;
        }
        // Returns the holder so calls can be chained with the library's other setters.
        return this;
    }
}
