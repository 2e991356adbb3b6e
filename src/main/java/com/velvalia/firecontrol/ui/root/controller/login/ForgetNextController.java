/*
 * Runs the second step of password recovery. It receives the phone through its arguments, asks for
 * the new password twice and posts it together with that phone. The back arrow, the system back
 * key and the onS callback of the save request all return to LoginController.
 */
package com.velvalia.firecontrol.ui.root.controller.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.utils.net.EasyRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ForgetNextController extends BaseController {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_re_pwd)
    EditText etRePwd;
    String phone;

    /**
     * The phone travels in the argument bundle under the key "phone", and initData reads it back
     * from there.
     */
    public static ForgetNextController newInstance(String phone) {
        ForgetNextController instance = new ForgetNextController();
        Bundle b = new Bundle();
        b.putString("phone", phone);
        instance.setArguments(b);
        return instance;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("重置密码");
        ivBack.setOnClickListener(view -> back());
        // Without arguments there is no phone to send, so the screen shows a toast and pops
        // instead of staying open with phone null.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
        } else {
            showToast("电话数据为空");
            pop();
        }
    }

    private void back() {
        // Returns to the LoginController screen rather than to ForgetController, so the first
        // recovery step is not shown again.
        popTo(LoginController.class, false);
    }

    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }


    @Override
    public Object getLayout() {
        return R.layout.controller_forget_next;
    }

    @OnClick({R.id.tv_save})
    public void click(View v) {
        // Saving runs only when isFastClick() returns true and validate passes.
        if (v.getId() == R.id.tv_save) {
            if (isFastClick()) {
                if (validate()) {

                    save();
                }
            }
        }

    }

    private boolean validate() {
        // Both entries are trimmed before they are compared, so "abc " and "abc" count as equal.
        // Only emptiness of the first entry and equality of the two are checked, with no length
        // rule.
        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
            return false;
        }
        String rePwd = etRePwd.getText().toString().trim();
        if (!pwd.equals(rePwd)) {
            showToast("两次输入的密码不一致");
            return false;
        }
        return true;
    }

    private void save() {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("password", etPwd.getText().toString().trim());
        OkGoUtils.post(this, "https://service.example/Fire/open/login/appSetPassword", params, new EasyRun(_mActivity) {
            @Override
            public void onS(Results res, Response<Results> response) {
                KeyboardUtils.hideSoftInput(_mActivity);
                back();
            }
        });
    }
}
