/*
 * The screen shown after registration collects a password and posts it with the phone number to
 * the SET_PWD endpoint. The phone and an optional UserBean are read from the arguments in
 * initData. Whether that UserBean is present decides what happens next. With a user, a successful
 * save stores the user, sets the push alias and opens MainController. Without one, both the save
 * and the back key return to LoginController.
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

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.KeyboardUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.app.UserManager;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.UserBean;
import com.velvalia.firecontrol.ui.root.controller.other.MainController;
import com.velvalia.firecontrol.utils.net.EasyRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class RegisterSuccessController extends BaseController{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    /**
     * Set from the arguments in initData. user stays null when the one-argument factory was used,
     * and that null check later chooses between logging in and going back to the login screen.
     */
    String phone;
    UserBean user;

    /**
     * Passes only the phone, so user is null here and a successful save or a back press both end
     * at LoginController.
     */
    public static RegisterSuccessController newInstance(String phone) {
        RegisterSuccessController controller = new RegisterSuccessController();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        controller.setArguments(bundle);
        return controller;
    }

    /**
     * Also stores the UserBean as a Serializable, which makes a successful save log the user in
     * and open MainController instead.
     */
    public static RegisterSuccessController newInstance(String phone, UserBean user) {
        RegisterSuccessController controller = new RegisterSuccessController();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putSerializable("user", user);
        controller.setArguments(bundle);
        return controller;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("注册成功");
        // With the back arrow hidden, the save button and the system back key are the only ways to
        // leave this screen.
        ivBack.setVisibility(View.GONE);
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            user = (UserBean) getArguments().getSerializable("user");
        } else {
            // Without arguments there is no phone to send, so the screen shows a toast and pops
            // itself.
            showToast("电话数据为空");
            pop();
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_register_success;
    }

    @OnClick(R.id.tv_save)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                if (isFastClick()) {
                    if (validate()) {
                        save();
                    }
                }
                break;
        }
    }

    private boolean validate() {
        // The input is trimmed before the check, so a password made only of spaces is rejected;
        // save trims the text again before sending it.
        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
            return false;
        }
        return true;
    }

    private void save() {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("password", etPwd.getText().toString().trim());
        // Only onS is overridden, so this screen adds no handling of its own when the request
        // fails.
        OkGoUtils.post(this, GlobalConstants.SET_PWD, params, new EasyRun(_mActivity) {
            @Override
            public void onS(Results res, Response<Results> response) {
                if (user != null) {
                    // The keyboard is hidden before the user is stored locally and the push alias
                    // is set to the user id.
                    KeyboardUtils.hideSoftInput(_mActivity);
                    //本地存储用户信息
                    UserManager.initUser(user);
                    //极光推送绑定别名
                    JPushInterface.setAlias(_mActivity, 0, user.getUserId());
                    // Opens MainController and pops back to LoginController, passing true; back()
                    // passes false for the same target.
                    startWithPopTo(new MainController(), LoginController.class, true);
                } else {
                    back();
                }
            }
        });
    }

    private void back() {
        // Returns to LoginController with the flag false, so that controller stays on the stack.
        popTo(LoginController.class, false);
    }

    @Override
    public boolean onBackPressedSupport() {
        // The method returns true in every case, so the back key is always consumed. When a user
        // is set, nothing else happens and the user has to save to leave.
        if (user == null) {
            back();
        }
        return true;
    }
}
