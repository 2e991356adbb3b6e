/*
 * Runs the first step of password recovery. The user enters a phone number, requests an SMS code
 * through sendSms and submits phone and code through next. sendSms and validate apply the same
 * phone checks, and next runs only after validate also finds a non-empty code. When the
 * forgetPassword request's onCommonS callback runs, the controller pushes ForgetNextController
 * with the phone so the new password is set there. The code button's countdown is stopped when the
 * view is destroyed.
 */
package com.velvalia.firecontrol.ui.root.controller.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.UserBean;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.EasyRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.velvalia.firecontrol.utils.view.CountDownButton;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ForgetController extends BaseController {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_code)
    CountDownButton btCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("忘记密码");
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_forget;
    }

    /**
     * tv_next and bt_code act only when isFastClick() returns true; iv_back pops without that
     * check.
     */
    @OnClick({R.id.tv_next, R.id.iv_back, R.id.bt_code})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                if (isFastClick()) {
                    if (validate()) {
                        next();
                    }
                }
                break;
            case R.id.iv_back:
                pop();
                break;
            case R.id.bt_code://获取验证码
                if (isFastClick()) {
                    sendSms();
                }
                break;
        }
    }

    /**
     * Checks only the phone, because the code does not exist yet. An empty or malformed number
     * shows a toast and sends no request.
     */
    private void sendSms() {
        String userName = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            showToast("手机号不能为空");
            return;
        }
        if (!RegexUtils.isMobileExact(userName)) {
            showToast("手机号输入有误");
            return;
        }
        HttpParams params = new HttpParams("phoneNumber", userName);
        OkGoUtils.post(this, "https://service.example/Fire/sms/send", params, new EasyRun(_mActivity) {
            @Override
            public void onS(Results res, Response<Results> response) {
                showToast("发送成功");
                // The countdown starts only inside onS, not when the request is issued.
                btCode.startCountDown();
            }
        });
    }

    /**
     * Returns false at the first failing check, after showing its toast. The checks run in this
     * order: empty phone, malformed phone, empty code.
     */
    private boolean validate() {
        String userName = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            showToast("手机号不能为空");
            return false;
        }
        if (!RegexUtils.isMobileExact(userName)) {
            showToast("手机号输入有误");
            return false;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
            return false;
        }
        return true;
    }

    private void next() {
        HttpParams params = new HttpParams();
        params.put("phone", etUserName.getText().toString().trim());
        params.put("code", etCode.getText().toString().trim());
        // Sent as GET with phone and code as parameters. The returned UserBean is not used; the
        // response only triggers navigation.
        OkGoUtils.get(this, "https://service.example/Fire/open/login/forgetPassword", params, new CommonRun<UserBean>(_mActivity) {
            @Override
            public void onCommonS(UserBean u, Response<Results<UserBean>> response) {
                KeyboardUtils.hideSoftInput(_mActivity);
                // The phone is read from the field again when the response arrives, not reused
                // from the request.
                start(ForgetNextController.newInstance(etUserName.getText().toString().trim()));
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stopped before super.onDestroyView, so the countdown ends while btCode is still bound.
        btCode.stopCountDown();
        super.onDestroyView();
    }
}
