/*
 * First registration step: the user enters a phone number, requests an SMS code, accepts the
 * privacy terms and submits the phone and code to the REGISTER_STEP endpoint. sendSms and validate
 * check the phone independently, so a code can be requested before the agreement is ticked. The
 * checkbox can be ticked by hand or by confirming the terms dialog. Once the server accepts the
 * code, the screen opens RegisterController with the phone. The countdown button is stopped when
 * the view is destroyed.
 */
package com.velvalia.firecontrol.ui.root.controller.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.utils.dialog.DialogManager;
import com.velvalia.firecontrol.utils.dialog.OkDialogListener;
import com.velvalia.firecontrol.utils.net.EasyRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.velvalia.firecontrol.utils.view.CountDownButton;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class RegisterStepController extends BaseController {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_code)
    CountDownButton btCode;
    /**
     * Agreement checkbox; validate will not continue while it is unchecked.
     */
    @BindView(R.id.cb)
    CheckBox cb;

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("注册");
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_register_step;
    }

    @OnClick({R.id.iv_back, R.id.bt_code, R.id.tv_next, R.id.tv_tip})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.bt_code:
                // The SMS request goes out only when the inherited isFastClick() check returns
                // true.
                if (isFastClick()) {
                    sendSms();
                }
                break;
            case R.id.tv_next:
                if (isFastClick()) {
                    if (validate()) {
                        register();
                    }
                }
                break;
            case R.id.tv_tip:
                // Shows the privacy terms with a single confirm button; confirming ticks the
                // agreement checkbox and dismisses the dialog, which is one way to satisfy
                // validate's agreement check.
                DialogManager.baseSettingShow(_mActivity, "辽宁云报APP隐私政策和使用条款", "本应用尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，本应用会按照本隐私权政策的规定使用和披露您的个人信息。但本应用将以高度的勤勉、审慎义务对待这些信息。在使用我们的产品（或服务）前，请仔细阅读并理解《用户服务协议》和《隐私政策》。\u00a0\n" +
                        "一、我们如何收集和使用您的个人信息\u00a0\n" +
                        "个人信息是指以电子或者其他方式记录的能够单独或者与其他信息结合识别特定自然人身份或者反映特定自然人活动情况的各种信息。 我们仅会出于本政策所述的以下目的，收集和使用您的个人信息：\u00a0\n" +
                        "（一）开展内部数据分析和研究，第三方SDK统计服务，改善我们的产品或服务\u00a0。\n" +
                        "我们收集数据是根据您与我们的互动和您所做出的选择，包括您的隐私设置以及您使用的产品和功能。我们收集的数据可能包括：\n" +
                        "1.在浏览时，我们可能会申请系统设备权限收集设备信息、日志信息、用于信息推送和安全风控，并申请存储权限，用于下载以及缓存相关文件。\n" +
                        "2.我们可能会申请位置权限，用于帮助你定位信息中展示位置。\n" +
                        "3.我们可能会用到手机连接设备进行相机，点击拍照功能。\n" +
                        "4.上述权限以及摄像头、相册、存储空间、GPS等敏感权限不会默认或强制开启收取信息。\n" +
                        "二、本隐私权政策如何更新\n" +
                        "我们可能适时会对本隐私权政策进行调整或变更，本隐私权政策的任何更新将以标注更新时间的方式公布在我们APP上，除法律法规或监管规定另有强制性规定外，经调整或变更的内容一经通知或公布后的7日后生效。如您在隐私权政策调整或变更后继续使用我们提供的任一服务，我们相信这代表您已充分阅读、理解并接受修改后的隐私权政策并受其约束。\n" +
                        "除本隐私权政策另有规定外，在未征得您事先许可的情况下，本应用不会将这些信息对外披露或向第三方提供。本应用会不时更新本隐私权政策。 您在同意本应用服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于本应用服务使用协议不可分割的一部分。", "确定", "", new OkDialogListener() {
                    @Override
                    public void ok(DialogInterface dialog, int which) {
                        cb.setChecked(true);
                        dialog.dismiss();
                    }
                });

            default:
                break;
        }
    }

    /**
     * Applies the same empty and format checks to the phone as validate, but does not require the
     * code or the checkbox, and then posts the phone under the key phoneNumber.
     */
    private void sendSms() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
            return;
        }

        if (!RegexUtils.isMobileExact(phone)) {
            showToast("手机号输入有误");
            return;
        }

        OkGoUtils.post(this, GlobalConstants.SEND_SMS, new HttpParams("phoneNumber", phone), new EasyRun(_mActivity) {
            @Override
            public void onS(Results res, Response<Results> response) {
                showToast("发送成功");
                // The countdown starts only in the success callback; a failed send does not start
                // it.
                btCode.startCountDown();
            }
        });
    }

    /**
     * Returns at the first failing check after showing its message, in the order phone, code,
     * agreement; for example, a valid phone with an empty code reports the code and never reaches
     * the checkbox check.
     */
    private boolean validate() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
            return false;
        }

        if (!RegexUtils.isMobileExact(phone)) {
            showToast("手机号输入有误");
            return false;
        }

        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
            return false;
        }

        if (!cb.isChecked()) {
            showToast("请阅读并同意《隐私政策和服务条款》");
            return false;
        }

        return true;
    }

    private void register() {
        HttpParams httpParams = new HttpParams();
        // The phone is sent under the key phone here, whereas sendSms posts it as phoneNumber.
        httpParams.put("phone", etPhone.getText().toString().trim());
        httpParams.put("code", etCode.getText().toString().trim());
        OkGoUtils.get(this, GlobalConstants.REGISTER_STEP, httpParams, new EasyRun(_mActivity) {
            @Override
            public void onS(Results res, Response<Results> response) {
                // The keyboard is hidden before the next screen is pushed; the phone handed on is
                // read from the field again when the reply arrives, not taken from the request.
                KeyboardUtils.hideSoftInput(_mActivity);
                start(RegisterController.newInstance(etPhone.getText().toString().trim()));
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the parent tears down the view, so it is halted while the
        // button is still bound.
        btCode.stopCountDown();
        super.onDestroyView();
    }
}
