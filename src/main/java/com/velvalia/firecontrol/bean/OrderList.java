/*
 * Holds one page of mall orders as plain data. The outer object carries the paging numbers and a
 * list of orders, and each order carries its own list of line items. No method here checks,
 * converts or derives anything, so any agreement between fields depends entirely on whoever fills
 * the object. Setters keep the list references they are given rather than copies, so the caller
 * and this object share the same list. The nested classes are static, so an order or a line item
 * can be created on its own, without an outer page object.
 */
package com.velvalia.firecontrol.bean;

import java.util.List;

/**
 * There is no constructor that sets values, so a new instance starts with page, size and total at
 * 0 and values at null. A reader of an unfilled object therefore sees no list at all rather than
 * an empty list.
 */
public class OrderList {

    /**
     * Stored exactly as given. Nothing here says whether counting starts at 0 or 1, so the code
     * that fills this field and the code that reads it must agree on that themselves.
     */
    private int page;
    /**
     * No check ties this number to how many entries values holds. Code that walks the orders
     * should use the list's own size rather than this field.
     */
    private int size;
    /**
     * Not computed from values or from page and size; it is only ever the number last passed to
     * setTotal.
     */
    private int total;

    /**
     * Stays null until setValues is called, so readers check for null before iterating.
     */
    private List<ValuesBean> values;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * object and to anyone else holding the same list.
     */
    public List<ValuesBean> getValues() {
        return values;
    }

    /**
     * Stores the reference without copying. Later changes to the passed list show up here, and
     * passing null returns the object to its unfilled state.
     */
    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    /**
     * One order: its amounts, times, receiver details, courier numbers and line items, each stored
     * as given with no validation.
     */
    public static class ValuesBean {

        /**
         * Each line item in orderDetail keeps its own mallOrderId, and nothing here keeps that
         * copy equal to this one.
         */
        private String mallOrderId;
        private String mallShopId;
        private String mallOrderNumber;
        /**
         * A bare int that reads as 0 until it is set. This class defines no named values for it,
         * so what each number means is decided outside this class.
         */
        private int mallOrderState;
        /**
         * All three amounts, including the two below, are kept as text with no parsing or
         * rounding. A caller that adds or compares them must parse them first, and an amount never
         * set is null, not zero.
         */
        private String mallOrderTotalPrice;
        private String mallOrderPriceAfterChange;
        private String mallOrderActualPayment;
        /**
         * Kept as text and set independently of the payment method and payment time; nothing here
         * requires them to be filled together.
         */
        private String wxTransactionId;
        private String mallOrderPaymentMethod;
        /**
         * The timestamps from here to the cancel time are text with no enforced format. Comparing
         * the strings directly orders them by time only if both use the same fixed-width format,
         * so a caller comparing times parses them first.
         */
        private String mallOrderCreateTime;
        private String mallOrderPaymentTime;
        private String mallOrderDeliveryPeriod;
        private String mallOrderDeliverySchedule;
        private String mallOrderCompletionTime;
        private String mallOrderCancelTime;
        /**
         * Receiver identity and contact fields are independent strings; none is checked against
         * another.
         */
        private String mallOrderReceiverId;
        private String mallOrderReceiverName;
        private String mallOrderReceiverPhone;
        /**
         * The address is held as four separate parts, and nothing here joins them, so a full
         * display address has to be assembled by the caller.
         */
        private String mallOrderReceiverAddressProvince;
        private String mallOrderReceiverAddressCity;
        private String mallOrderReceiverAddressArea;
        private String mallOrderReceiverAddressDetail;
        /**
         * Two separate courier numbers are kept, one under the seller name and one under the
         * receiver name, and nothing here links them.
         */
        private String mallOrderSellerCourierNumber;
        private String mallOrderReceiverCourierNumber;
        private String mallOrderRemark;
        /**
         * Independent of the orderDetail list below. Setting one never updates the other, so the
         * two can disagree unless the code that fills them keeps them in step.
         */
        private String orderDetailJson;
        /**
         * Reads as 0 until set, and is not counted from the line items.
         */
        private int refundCount;
        /**
         * Not looked up from mallShopId; it holds whatever text was last set.
         */
        private String shopName;

        /**
         * Null until setOrderDetail is called, and shared with the caller in the same way as
         * values on the outer class.
         */
        private List<OrderDetail> orderDetail;

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<OrderDetail> getOrderDetail() {
            return orderDetail;
        }

        public void setOrderDetail(List<OrderDetail> orderDetail) {
            this.orderDetail = orderDetail;
        }

        public String getMallOrderId() {
            return mallOrderId;
        }

        public void setMallOrderId(String mallOrderId) {
            this.mallOrderId = mallOrderId;
        }

        public String getMallShopId() {
            return mallShopId;
        }

        public void setMallShopId(String mallShopId) {
            this.mallShopId = mallShopId;
        }

        public String getMallOrderNumber() {
            return mallOrderNumber;
        }

        public void setMallOrderNumber(String mallOrderNumber) {
            this.mallOrderNumber = mallOrderNumber;
        }

        /**
         * A state that was never set comes back as 0, which cannot be told apart from an explicit
         * 0.
         */
        public int getMallOrderState() {
            return mallOrderState;
        }

        public void setMallOrderState(int mallOrderState) {
            this.mallOrderState = mallOrderState;
        }

        public String getMallOrderTotalPrice() {
            return mallOrderTotalPrice;
        }

        public void setMallOrderTotalPrice(String mallOrderTotalPrice) {
            this.mallOrderTotalPrice = mallOrderTotalPrice;
        }

        public String getMallOrderPriceAfterChange() {
            return mallOrderPriceAfterChange;
        }

        public void setMallOrderPriceAfterChange(String mallOrderPriceAfterChange) {
            this.mallOrderPriceAfterChange = mallOrderPriceAfterChange;
        }

        /**
         * Returns the raw text; an unset amount comes back as null.
         */
        public String getMallOrderActualPayment() {
            return mallOrderActualPayment;
        }

        public void setMallOrderActualPayment(String mallOrderActualPayment) {
            this.mallOrderActualPayment = mallOrderActualPayment;
        }

        public String getMallOrderPaymentMethod() {
            return mallOrderPaymentMethod;
        }

        public void setMallOrderPaymentMethod(String mallOrderPaymentMethod) {
            this.mallOrderPaymentMethod = mallOrderPaymentMethod;
        }

        public String getMallOrderCreateTime() {
            return mallOrderCreateTime;
        }

        public void setMallOrderCreateTime(String mallOrderCreateTime) {
            this.mallOrderCreateTime = mallOrderCreateTime;
        }

        public String getMallOrderPaymentTime() {
            return mallOrderPaymentTime;
        }

        public void setMallOrderPaymentTime(String mallOrderPaymentTime) {
            this.mallOrderPaymentTime = mallOrderPaymentTime;
        }

        public String getMallOrderDeliveryPeriod() {
            return mallOrderDeliveryPeriod;
        }

        public void setMallOrderDeliveryPeriod(String mallOrderDeliveryPeriod) {
            this.mallOrderDeliveryPeriod = mallOrderDeliveryPeriod;
        }

        public String getMallOrderDeliverySchedule() {
            return mallOrderDeliverySchedule;
        }

        public void setMallOrderDeliverySchedule(String mallOrderDeliverySchedule) {
            this.mallOrderDeliverySchedule = mallOrderDeliverySchedule;
        }

        public String getMallOrderCompletionTime() {
            return mallOrderCompletionTime;
        }

        public void setMallOrderCompletionTime(String mallOrderCompletionTime) {
            this.mallOrderCompletionTime = mallOrderCompletionTime;
        }

        public String getMallOrderCancelTime() {
            return mallOrderCancelTime;
        }

        public void setMallOrderCancelTime(String mallOrderCancelTime) {
            this.mallOrderCancelTime = mallOrderCancelTime;
        }

        public String getMallOrderReceiverId() {
            return mallOrderReceiverId;
        }

        public void setMallOrderReceiverId(String mallOrderReceiverId) {
            this.mallOrderReceiverId = mallOrderReceiverId;
        }

        public String getMallOrderReceiverName() {
            return mallOrderReceiverName;
        }

        public void setMallOrderReceiverName(String mallOrderReceiverName) {
            this.mallOrderReceiverName = mallOrderReceiverName;
        }

        public String getMallOrderReceiverPhone() {
            return mallOrderReceiverPhone;
        }

        public void setMallOrderReceiverPhone(String mallOrderReceiverPhone) {
            this.mallOrderReceiverPhone = mallOrderReceiverPhone;
        }

        public String getMallOrderReceiverAddressProvince() {
            return mallOrderReceiverAddressProvince;
        }

        public void setMallOrderReceiverAddressProvince(String mallOrderReceiverAddressProvince) {
            this.mallOrderReceiverAddressProvince = mallOrderReceiverAddressProvince;
        }

        public String getMallOrderReceiverAddressCity() {
            return mallOrderReceiverAddressCity;
        }

        public void setMallOrderReceiverAddressCity(String mallOrderReceiverAddressCity) {
            this.mallOrderReceiverAddressCity = mallOrderReceiverAddressCity;
        }

        public String getMallOrderReceiverAddressArea() {
            return mallOrderReceiverAddressArea;
        }

        public void setMallOrderReceiverAddressArea(String mallOrderReceiverAddressArea) {
            this.mallOrderReceiverAddressArea = mallOrderReceiverAddressArea;
        }

        public String getMallOrderReceiverAddressDetail() {
            return mallOrderReceiverAddressDetail;
        }

        public void setMallOrderReceiverAddressDetail(String mallOrderReceiverAddressDetail) {
            this.mallOrderReceiverAddressDetail = mallOrderReceiverAddressDetail;
        }

        public String getMallOrderSellerCourierNumber() {
            return mallOrderSellerCourierNumber;
        }

        public void setMallOrderSellerCourierNumber(String mallOrderSellerCourierNumber) {
            this.mallOrderSellerCourierNumber = mallOrderSellerCourierNumber;
        }

        public String getMallOrderReceiverCourierNumber() {
            return mallOrderReceiverCourierNumber;
        }

        public void setMallOrderReceiverCourierNumber(String mallOrderReceiverCourierNumber) {
            this.mallOrderReceiverCourierNumber = mallOrderReceiverCourierNumber;
        }

        public String getMallOrderRemark() {
            return mallOrderRemark;
        }

        public void setMallOrderRemark(String mallOrderRemark) {
            this.mallOrderRemark = mallOrderRemark;
        }

        public String getWxTransactionId() {
            return wxTransactionId;
        }

        public void setWxTransactionId(String wxTransactionId) {
            this.wxTransactionId = wxTransactionId;
        }

        /**
         * Returned exactly as stored; nothing here parses it or checks it against orderDetail.
         */
        public String getOrderDetailJson() {
            return orderDetailJson;
        }

        public void setOrderDetailJson(String orderDetailJson) {
            this.orderDetailJson = orderDetailJson;
        }

        public int getRefundCount() {
            return refundCount;
        }

        /**
         * Accepts any int, including a negative value; no check is made.
         */
        public void setRefundCount(int refundCount) {
            this.refundCount = refundCount;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        /**
         * One line item in an order. It keeps commodity fields and a repeat of some order fields
         * on itself. Because the class is static, it holds no link back to the order object that
         * contains it.
         */
        public static class OrderDetail {

            private String orderDetailId;
            private String mallShopId;
            private String mallOrderId;
            /**
             * The commodity fields below are stored on the line item itself. Nothing here reads
             * them from, or writes them back to, any separate commodity record.
             */
            private String mallCommodityId;
            private String mallCommodityBanner;
            private String mallCommodityName;
            private String mallCommodityIntroduce;
            /**
             * Both the regular price and the activity price are kept. No method picks between them
             * using mallCommodityOpenActivityPrice, so deciding which price applies is left to the
             * caller.
             */
            private String mallCommodityPrice;
            private String mallCommodityActivityPrice;
            private int mallCommodityOpenActivityPrice;
            /**
             * Stock, state, recommend and sales volume are plain ints that read 0 until set, and
             * none is range-checked.
             */
            private int mallCommodityStock;
            private int mallCommodityState;
            private int mallCommodityRecommend;
            private String mallCommodityLabel;
            private String mallCommodityUnit;
            private int mallCommoditySalesVolume;
            private String commodityClassId;
            /**
             * The line total is not computed from the count and a price. For example, a count of 3
             * and a price of "9.90" do not produce "29.70" here; the total is whatever string was
             * set.
             */
            private int orderDetailCount;
            private String orderDetailTotalPrice;
            /**
             * These order fields repeat ones held on the enclosing order. Nothing keeps them in
             * step with it, so after an order changes, both places need updating.
             */
            private String mallOrderNumber;
            private int mallOrderState;
            private String mallOrderCreateTime;
            private String mallOrderCancelTime;

            public String getCommodityClassId() {
                return commodityClassId;
            }

            public void setCommodityClassId(String commodityClassId) {
                this.commodityClassId = commodityClassId;
            }

            public String getMallCommodityActivityPrice() {
                return mallCommodityActivityPrice;
            }

            public void setMallCommodityActivityPrice(String mallCommodityActivityPrice) {
                this.mallCommodityActivityPrice = mallCommodityActivityPrice;
            }

            public String getMallCommodityBanner() {
                return mallCommodityBanner;
            }

            public void setMallCommodityBanner(String mallCommodityBanner) {
                this.mallCommodityBanner = mallCommodityBanner;
            }

            public String getMallCommodityId() {
                return mallCommodityId;
            }

            public void setMallCommodityId(String mallCommodityId) {
                this.mallCommodityId = mallCommodityId;
            }

            public String getMallCommodityIntroduce() {
                return mallCommodityIntroduce;
            }

            public void setMallCommodityIntroduce(String mallCommodityIntroduce) {
                this.mallCommodityIntroduce = mallCommodityIntroduce;
            }

            public String getMallCommodityLabel() {
                return mallCommodityLabel;
            }

            public void setMallCommodityLabel(String mallCommodityLabel) {
                this.mallCommodityLabel = mallCommodityLabel;
            }

            public String getMallCommodityName() {
                return mallCommodityName;
            }

            public void setMallCommodityName(String mallCommodityName) {
                this.mallCommodityName = mallCommodityName;
            }

            public int getMallCommodityOpenActivityPrice() {
                return mallCommodityOpenActivityPrice;
            }

            /**
             * Accepts any int; this class gives no meaning to particular values.
             */
            public void setMallCommodityOpenActivityPrice(int mallCommodityOpenActivityPrice) {
                this.mallCommodityOpenActivityPrice = mallCommodityOpenActivityPrice;
            }

            public String getMallCommodityPrice() {
                return mallCommodityPrice;
            }

            public void setMallCommodityPrice(String mallCommodityPrice) {
                this.mallCommodityPrice = mallCommodityPrice;
            }

            public int getMallCommodityRecommend() {
                return mallCommodityRecommend;
            }

            public void setMallCommodityRecommend(int mallCommodityRecommend) {
                this.mallCommodityRecommend = mallCommodityRecommend;
            }

            public int getMallCommoditySalesVolume() {
                return mallCommoditySalesVolume;
            }

            public void setMallCommoditySalesVolume(int mallCommoditySalesVolume) {
                this.mallCommoditySalesVolume = mallCommoditySalesVolume;
            }

            public int getMallCommodityState() {
                return mallCommodityState;
            }

            public void setMallCommodityState(int mallCommodityState) {
                this.mallCommodityState = mallCommodityState;
            }

            public int getMallCommodityStock() {
                return mallCommodityStock;
            }

            public void setMallCommodityStock(int mallCommodityStock) {
                this.mallCommodityStock = mallCommodityStock;
            }

            public String getMallCommodityUnit() {
                return mallCommodityUnit;
            }

            public void setMallCommodityUnit(String mallCommodityUnit) {
                this.mallCommodityUnit = mallCommodityUnit;
            }

            public String getMallOrderCancelTime() {
                return mallOrderCancelTime;
            }

            public void setMallOrderCancelTime(String mallOrderCancelTime) {
                this.mallOrderCancelTime = mallOrderCancelTime;
            }

            public String getMallOrderCreateTime() {
                return mallOrderCreateTime;
            }

            public void setMallOrderCreateTime(String mallOrderCreateTime) {
                this.mallOrderCreateTime = mallOrderCreateTime;
            }

            public String getMallOrderId() {
                return mallOrderId;
            }

            public void setMallOrderId(String mallOrderId) {
                this.mallOrderId = mallOrderId;
            }

            public String getMallOrderNumber() {
                return mallOrderNumber;
            }

            public void setMallOrderNumber(String mallOrderNumber) {
                this.mallOrderNumber = mallOrderNumber;
            }

            public int getMallOrderState() {
                return mallOrderState;
            }

            public void setMallOrderState(int mallOrderState) {
                this.mallOrderState = mallOrderState;
            }

            public String getMallShopId() {
                return mallShopId;
            }

            public void setMallShopId(String mallShopId) {
                this.mallShopId = mallShopId;
            }

            public int getOrderDetailCount() {
                return orderDetailCount;
            }

            /**
             * Accepts any int, including 0 or a negative value, with no check.
             */
            public void setOrderDetailCount(int orderDetailCount) {
                this.orderDetailCount = orderDetailCount;
            }

            public String getOrderDetailId() {
                return orderDetailId;
            }

            public void setOrderDetailId(String orderDetailId) {
                this.orderDetailId = orderDetailId;
            }

            public String getOrderDetailTotalPrice() {
                return orderDetailTotalPrice;
            }

            /**
             * Stored as given; it is not checked against orderDetailCount or against either price.
             */
            public void setOrderDetailTotalPrice(String orderDetailTotalPrice) {
                this.orderDetailTotalPrice = orderDetailTotalPrice;
            }

        }
    }
}
