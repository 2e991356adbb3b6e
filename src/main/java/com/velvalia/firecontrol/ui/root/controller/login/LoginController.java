/*
 * Serves as the password login screen and as the hub that opens SMS-code login, password recovery
 * and registration. login posts phone and password once validate accepts them. In the onCommonS
 * callback the user is stored through UserManager, the keyboard is hidden, the push alias is set
 * to the user id and MainController replaces this screen.
 */
package com.velvalia.firecontrol.ui.root.controller.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.UserManager;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.UserBean;
import com.velvalia.firecontrol.ui.root.controller.other.MainController;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class LoginController extends BaseController {
    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Setting UNDERLINE_TEXT_FLAG underlines the register link. setFlags replaces any flags
        // already set on that paint.
        tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_login;
    }


    @OnClick({R.id.tv_login, R.id.tv_login_mode, R.id.tv_forget, R.id.tv_register})
    public void click(View v) {
        // Only tv_login and tv_register go through isFastClick(); tv_login_mode and tv_forget
        // start their screens on every tap.
        switch (v.getId()) {
            case R.id.tv_login:
                if (isFastClick()) {
                    if (validate()) {
                        login();
                    }
                }
                break;
            case R.id.tv_login_mode:
                start(new LoginCodeController());
                break;
            case R.id.tv_forget:
                start(new ForgetController());
                break;
            case R.id.tv_register:
                if (isFastClick())
                    start(new RegisterStepController());
                break;

        }
    }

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
        // The local named code holds the password. Only emptiness is checked, with no length or
        // format rule.
        String code = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("密码不能为空");
            return false;
        }
        return true;
    }

    private void login() {
        HttpParams params = new HttpParams();
        params.put("phone", etUserName.getText().toString().trim());
        params.put("password", etPwd.getText().toString().trim());
        // Sent as POST, while the SMS-code login uses GET.
        OkGoUtils.post(this, "https://service.example/Fire/open/login/appLoginByPassword", params, new CommonRun<UserBean>(_mActivity) {
            @Override
            public void onCommonS(UserBean userBean, Response<Results<UserBean>> response) {
                UserManager.initUser(userBean);
                KeyboardUtils.hideSoftInput(_mActivity);
                // For JPushInterface.setAlias, 0 is the sequence number and the alias is the user
                // id.
                JPushInterface.setAlias(_mActivity, 0, userBean.getUserId());
                // startWithPop removes this screen as MainController opens, so it is not left
                // underneath the main screen.
                startWithPop(new MainController());
            }
        });
    }
}
