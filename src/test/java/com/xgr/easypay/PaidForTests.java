package com.xgr.easypay;

/** Lets a test make the billing stand-in answer "paid", to reach the app's success path. */
public class PaidForTests {
    public static void set(boolean paid) {
        EasyPay.answerPaidForTests = paid;
    }
}
