/*
 * Shows the signed-in user's profile and a support phone number, and routes the profile page's
 * buttons to other pages. Each time the page becomes visible it fetches the user record by
 * UserManager.getUid(), stores it through UserManager and fills the labels, and separately fetches
 * the number shown in tvPhone. The click handler opens the user info, order, payment, address and
 * other user pages, logs out after a confirmation dialog, or calls the shown number once the call
 * permission is granted.
 */
package com.velvalia.firecontrol.ui.root.controller.tab;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.UserManager;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.Dict;
import com.velvalia.firecontrol.bean.UserBean;
import com.velvalia.firecontrol.ui.root.controller.login.LoginController;
import com.velvalia.firecontrol.ui.root.controller.user.AddressController;
import com.velvalia.firecontrol.ui.root.controller.user.OrderController;
import com.velvalia.firecontrol.ui.root.controller.user.OutOrderController;
import com.velvalia.firecontrol.ui.root.controller.user.PayListController;
import com.velvalia.firecontrol.ui.root.controller.user.UserInfoController;
import com.velvalia.firecontrol.utils.$Tool;
import com.velvalia.firecontrol.utils.dialog.DialogManager;
import com.velvalia.firecontrol.utils.dialog.OkDialogListener;
import com.velvalia.firecontrol.utils.img.ImgUtils;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;

public class UserController extends BaseController {
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_location)
    TextView tvUserLocation;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("我的");
        ivBack.setVisibility(View.GONE);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Both requests run on every visible event rather than once in initData, so changes made
        // on pages opened from here show when the user returns.
        HttpParams params = new HttpParams();
        params.put("id", UserManager.getUid());
        OkGoUtils.get(this, "https://fire-api.example/Fire/appUser/selectOne", params, new CommonRun<UserBean>() {
            @Override
            public void onCommonS(UserBean userBean, Response<Results<UserBean>> response) {
                // Overwrites the fetched bean's jwt with the value stored under "jwt" via
                // $Tool.getSp before initUser stores it, so the stored user keeps the locally
                // saved token rather than whatever the response held.
                userBean.setJwt($Tool.getSp("jwt"));
                UserManager.initUser(userBean);
                // The labels are read back from UserManager.getUser() after initUser, so they show
                // what was stored.
                tvUserName.setText(UserManager.getUser().getUserName());
                tvUserPhone.setText(UserManager.getUser().getUserTel());
                tvUserLocation.setText(UserManager.getUser().getLocation());
                ImgUtils.loadPre(_mActivity, UserManager.getUser().getUserHeadimgurl(), R.drawable.ic_default_user, ivUser);
            }
        });

        OkGoUtils.get(this, "https://fire-api.example/Fire/open/dictionaryData/getRepairPhone", null, new CommonRun<Dict>() {
            @Override
            public void onCommonS(Dict dict, Response<Results<Dict>> response) {
                // The label shows the dictionary entry's key field; the call button later reads
                // the number back from this label.
                tvPhone.setText(dict.getDictDataKey());
            }
        });
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_user;
    }

    @OnClick({R.id.tv_edit, R.id.tv_order, R.id.tv_wait_pay, R.id.ll_phone, R.id.tv_location, R.id.tv_revice, R.id.tv_complete, R.id.tv_out_price, R.id.tv_exit, R.id.tv_pay})
    public void click(View view) {
        // Every button, exit and call included, acts only when isFastClick returns true.
        if (isFastClick()) {
            switch (view.getId()) {
                case R.id.tv_edit:
                    startParent(new UserInfoController());
                    break;
                case R.id.tv_order:
                    // OrderController.newInstance takes an index: tv_order opens 0, tv_wait_pay 1,
                    // tv_revice 2 and tv_complete 3; the cases below are listed out of that order.
                    startParent(OrderController.newInstance(0));
                    break;
                case R.id.tv_revice:
                    startParent(OrderController.newInstance(2));
                    break;
                case R.id.tv_wait_pay:
                    startParent(OrderController.newInstance(1));
                    break;
                case R.id.tv_complete:
                    startParent(OrderController.newInstance(3));
                    break;
                case R.id.tv_pay:
                    startParent(new PayListController());
                    break;
                case R.id.tv_location:
                    startParent(new AddressController());
                    break;
                case R.id.tv_out_price:
                    startParent(new OutOrderController());
                    break;
                case R.id.tv_exit:
                    DialogManager.baseShow(_mActivity, "确认退出?", new OkDialogListener() {
                        @Override
                        public void ok(DialogInterface dialog, int which) {
                            // Runs only after the dialog's confirm button: the user is logged out
                            // through UserManager, the push alias is deleted with sequence 0, and
                            // the login page is started with startParentWithPop.
                            UserManager.logout();
                            JPushInterface.deleteAlias(_mActivity, 0);
                            startParentWithPop(new LoginController());
                        }
                    });
                    break;
                case R.id.ll_phone:
                    // The call needs the CALL_PHONE runtime permission; if it is denied, the empty
                    // onDenied handler means nothing happens.
                    AndPermission.with(this)
                            .runtime()
                            .permission(Manifest.permission.CALL_PHONE)
                            .onGranted(data -> {
                                // The number comes from tvPhone, so if getRepairPhone has not
                                // filled the label yet its current text is used; a blank or
                                // whitespace-only value only shows a toast.
                                String phone = tvPhone.getText().toString();
                                if (phone == null || phone.trim().length() <= 0) {
                                    showToast("电话号码不能为空");
                                } else {
                                    // ACTION_CALL places the call to the trimmed number directly
                                    // instead of opening the dialer with it.
                                    Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim()));
                                    startActivity(dialIntent);
                                }
                            })
                            .onDenied(data -> {
                            })
                            .start();
                    break;
            }
        }
    }
}
