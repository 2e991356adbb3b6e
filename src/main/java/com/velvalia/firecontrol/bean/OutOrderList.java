/*
 * Holds one page of refund requests as a count and a list of entries, read only through getters;
 * absent fields keep Java defaults.
 */
package com.velvalia.firecontrol.bean;

import java.util.List;

/**
 * One page of refund (after-sale) requests.
 */
public class OutOrderList {

    private int total;
    private List<ValuesBean> values;

    public int getTotal() {
        return total;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    /**
     * refundState: 1 untreated, 2 in progress, 3 refunded, 4 refused.
     */
    public static class ValuesBean {

        private String refundId;
        /**
         * An absent state reads 0, which matches none of the codes 1 to 4.
         */
        private int refundState;
        private String mallCommodityName;
        private String mallCommodityBanner;
        /**
         * Prices are kept as text as received; nothing here does arithmetic on them.
         */
        private String commodityPrice;
        private int orderDetailCount;
        private String orderDetailTotalPrice;

        public String getRefundId() {
            return refundId;
        }

        public int getRefundState() {
            return refundState;
        }

        public String getMallCommodityName() {
            return mallCommodityName;
        }

        public String getMallCommodityBanner() {
            return mallCommodityBanner;
        }

        public String getCommodityPrice() {
            return commodityPrice;
        }

        public int getOrderDetailCount() {
            return orderDetailCount;
        }

        public String getOrderDetailTotalPrice() {
            return orderDetailTotalPrice;
        }
    }
}
