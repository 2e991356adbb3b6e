/*
 * Holds one page of recharge records as a count and a list, read only through getters; values is
 * null when unset.
 */
package com.velvalia.firecontrol.bean;

import java.util.List;

/**
 * One page of device recharge records.
 */
public class PayList {

    private int total;
    private List<ValuesBean> values;

    public int getTotal() {
        return total;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public static class ValuesBean {

        private String rechargeRecordId;
        /**
         * The amount stays a String, so no rounding happens here.
         */
        private String rechargeRecordAmount;
        private String deviceName;
        private String deviceSim;
        private String createTime;

        public String getRechargeRecordId() {
            return rechargeRecordId;
        }

        public String getRechargeRecordAmount() {
            return rechargeRecordAmount;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceSim() {
            return deviceSim;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
