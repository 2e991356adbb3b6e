// Stand-in for EasyPay: no payment service here, so every payment answers failed.
package com.xgr.easypay;

import android.app.Activity;

import com.xgr.easypay.callback.IPayCallback;
import com.xgr.wechatpay.wxpay.WXPay;
import com.xgr.wechatpay.wxpay.WXPayInfoImpli;

public class EasyPay {
    public static final int CODE_UNAVAILABLE = -1;
    /** Set only by test code (in this package among the tests) to answer success. */
    static boolean answerPaidForTests;

    public static void pay(WXPay payWay, Activity activity, WXPayInfoImpli info, IPayCallback callback) {
        if (answerPaidForTests) {
            callback.success();
        } else {
            callback.failed(CODE_UNAVAILABLE, "微信支付不可用");
        }
    }
}
