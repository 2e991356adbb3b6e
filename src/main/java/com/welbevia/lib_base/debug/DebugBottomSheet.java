/*
 * Debug bottom sheet that lets a user pick, add or delete a base URL, then relaunches the app with
 * the choice. showBottom passes the fixed URLs as arguments, and onCreateView lists them followed
 * by the URLs that UrlValue keeps in preferences, checking the one UrlServer has stored. Added
 * entries are appended to that cached list, confirmed long-press deletes remove from it, and
 * restart writes the checked entry through UrlServer before relaunching.
 */
package com.welbevia.lib_base.debug;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welbevia.lib_base.R;
import com.welbevia.lib_base.app.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class DebugBottomSheet extends BottomSheetDialogFragment implements View.OnLongClickListener {
    private static final String URLS = "urls";
    private RadioGroup rg;
    private TextView tvTitle;


    private TextView btAdd;
    private EditText etAdd;
    private Button btRestart;

    /**
     * The URL list rides in the fragment arguments under the URLS key, so onCreateView reads it
     * from there rather than from a field.
     */
    public static void showBottom(FragmentManager manager, ArrayList<String> urls) {
        Bundle b = new Bundle();
        b.putStringArrayList(URLS, urls);
        DebugBottomSheet bottomSheet = new DebugBottomSheet();
        bottomSheet.setArguments(b);
        bottomSheet.show(manager, "debug");
    }


    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_debug, container);
        tvTitle = v.findViewById(R.id.tv_title);
        rg = v.findViewById(R.id.rg);
        // Shows the stored URL, or the placeholder that UrlServer returns when none is stored.
        tvTitle.setText("当前IP:" + UrlServer.get());
        btAdd = v.findViewById(R.id.bt_add);
        etAdd = v.findViewById(R.id.et_add);
        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
    public void onClick(View v) {
                add();
            }
        });
        btRestart = v.findViewById(R.id.bt_restart);
        btRestart.setOnClickListener(new View.OnClickListener() {
            @Override
    public void onClick(View v) {
                restart();
            }
        });

        // Passed URLs come first, followed by the URLs cached by UrlValue. The cache is reloaded
        // from preferences each time the view is created, into a copy of the passed list.
        ArrayList<String> urls = new ArrayList<>(getArguments().getStringArrayList(URLS));
        List<String> listUrl = UrlValue.init();
        urls.addAll(listUrl);

        for (String url : urls) {
            addItems(url);
        }
        return v;
    }

    /**
     * Appends one radio entry. RadioGroup gives an id to a child added without one, so rg.check
     * can select it by id. The entry is checked only when its text equals the stored URL exactly.
     */
    private void addItems(String url) {
        RadioButton rb = new RadioButton(getActivity());
        rb.setText(url);
        rb.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_debug));
        rb.setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
        // Long clicks go to onLongClick, which handles deletion.
        rb.setOnLongClickListener(this);
        rg.addView(rb);
        if (url.equals(UrlServer.get())) {
            rg.check(rb.getId());
        }

    }

    /**
     * Caps the list at ten entries, counting both passed and cached URLs: with 3 passed and 7
     * cached, a further add is refused. Input is trimmed and blank input is rejected; a URL
     * already listed is added again as a second entry.
     */
    private void add() {
        if (rg.getChildCount() >= 10) {
            ToastUtils.showShort("IP达到上限");
            return;
        }
        String s = etAdd.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showShort("ip不能为空");
            return;
        }
        addItems(s);
        //缓存url
        UrlValue.addUrl(s);
        etAdd.setText("");
    }

    private void restart() {
        dismiss();
        // The checked entry's text becomes the new stored base URL before the relaunch; with no
        // entry checked, the stored one stays.
        int rbId = rg.getCheckedRadioButtonId();
        RadioButton rbCheck = rg.findViewById(rbId);
        if (rbCheck != null) {
            UrlServer.put(rbCheck.getText().toString());
        }
        // The relaunch is posted on the app handler with a 100 ms delay, after the sheet is
        // dismissed and the URL saved.
        BaseApp.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.relaunchApp();
            }
        }, 100);
    }

    @Override

    public boolean onLongClick(final View v) {
        // The checked entry cannot be deleted, which keeps the stored URL among the listed ones.
        // Returning true consumes the long click.
        RadioButton rb = (RadioButton) v;
        if (rb.isChecked()) {
            ToastUtils.showShort("选中的ip不能删除");
            return true;
        }

        // Confirming removes the view and the cached copy; a passed URL has no cached copy, so
        // only its view goes, and it is listed again the next time the sheet opens.
        final String url = rb.getText().toString().trim();
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("确认删除" + url)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        rg.removeView(v);
                        UrlValue.removeUrl(url);
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
        return true;
    }
}
