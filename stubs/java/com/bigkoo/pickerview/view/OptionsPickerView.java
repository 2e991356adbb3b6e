// Stand-in for Android-PickerView's OptionsPickerView: a bottom dialog with the given layout over
// one to three linked NumberPicker wheels; each item shows its getPickerViewText().
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final LinearLayout root;
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> l1;
    private List<List<T>> l2;
    private List<List<List<T>>> l3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, int textColor) {
        this.listener = listener;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) customListener.customLayout(custom);
        }
        LinearLayout row = new LinearLayout(context);
        root.addView(row);
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            wheel.setVisibility(View.GONE);
            // Below API 29 the color is dropped here, while the library's wheels use it on every
            // version.
            if (Build.VERSION.SDK_INT >= 29) wheel.setTextColor(textColor);
            final int next = i + 1;
            if (next < 3) wheel.setOnValueChangedListener((p, oldVal, newVal) -> fill(next));
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPicker(List<T> items) {
        setPicker(items, null, null);
    }

    /** options2Items.get(i) follows the first wheel's choice i, options3Items.get(i).get(j) both. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        l1 = options1Items;
        l2 = options2Items;
        l3 = options3Items;
        wheels[0].setVisibility(View.VISIBLE);
        wheels[1].setVisibility(l2 == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(l3 == null ? View.GONE : View.VISIBLE);
        fill(0);
    }

    /** Refills wheel level (and the ones after it) from the choices before it, at index 0. */
    private void fill(int level) {
        if (level > 2 || wheels[level].getVisibility() != View.VISIBLE) return;
        List<?> items = level == 0 ? l1
                : level == 1 ? at(l2, wheels[0].getValue())
                : at(at(l3, wheels[0].getValue()), wheels[1].getValue());
        int n = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(n, 1)];
        texts[0] = "";
        for (int i = 0; i < n; i++) texts[i] = textOf(items.get(i));
        NumberPicker wheel = wheels[level];
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        fill(level + 1);
    }

    private static <E> E at(List<E> list, int i) {
        return list != null && i < list.size() ? list.get(i) : null;
    }

    /**
     * Any item with a public getPickerViewText method is shown through that method, and any other
     * item through toString(). The library asks for that method only from items that implement its
     * IPickerViewData interface.
     */
    private static String textOf(Object item) {
        if (item == null) return "";
        try {
            Object text = item.getClass().getMethod("getPickerViewText").invoke(item);
            return text == null ? "" : text.toString();
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Reports the current wheel positions to the select listener. */
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), root);
        }
    }
}
