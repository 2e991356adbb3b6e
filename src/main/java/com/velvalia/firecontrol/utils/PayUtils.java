/*
 * Sends a server-prepared WeChat payment order through EasyPay's WXPay and reports the outcome
 * with toasts. pay always takes the WeChat path, whatever payMode lists. Only success calls the
 * caller's IPayCallback; failure and cancel just show a toast, and failure is also logged.
 */
package com.velvalia.firecontrol.utils;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvalia.firecontrol.bean.PayBean;
import com.xgr.easypay.EasyPay;
import com.xgr.wechatpay.wxpay.WXPay;
import com.xgr.wechatpay.wxpay.WXPayInfoImpli;

public class PayUtils {
    private static final String[] payMode = {"微信支付", "支付宝支付", "银联支付"};

    /**
     * context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public static void pay(Context context, PayBean payBean, IPayCallback callback) {
        wxpay((Activity) context, payBean, callback);
    }

    private static void wxpay(Activity activity, PayBean payBean, IPayCallback callback) {
        WXPay pay = WXPay.getInstance();
        // Each PayBean field is copied unchanged; nothing is signed or computed here.
        WXPayInfoImpli info = new WXPayInfoImpli();
        info.setTimestamp(payBean.getTimestamp());
        info.setSign(payBean.getSign());
        info.setPrepayId(payBean.getPrepayid());
        info.setPartnerid(payBean.getPartnerid());
        info.setAppid(payBean.getAppid());
        info.setNonceStr(payBean.getNoncestr());
        info.setPackageValue(payBean.getPackage_());
        EasyPay.pay(pay, activity, info, new com.xgr.easypay.callback.IPayCallback() {
            @Override
            public void success() {
                ToastUtils.showShort("支付成功");
                // finish() runs only after a successful payment, so the caller's follow-up never
                // runs on failure or cancel.
                callback.finish();
            }

            @Override
            public void failed(int errCode, String errInfo) {
                ToastUtils.showShort("支付失败:" + errInfo);
                LogUtils.e(errCode, errInfo);
            }

            @Override
            public void cancel() {
                ToastUtils.showShort("支付取消");
            }
        });
    }

    public interface IPayCallback {
        void finish();
    }
}
