/*
 * Holds one order record and one refund record as two independent nested beans, each filled and
 * read only through plain getters and setters, with no logic of their own. OutOrder itself only
 * keeps references to an OrderBean and a RefundBean. Nothing ties the two together: either may be
 * null, and no code checks that the refund belongs to the order. OrderBean keeps its order lines
 * as a list whose element type lives in OrderList, not in the OrderDetail class nested here.
 * Prices and times are kept as text and ints as raw codes, so any parsing or meaning is left to
 * callers.
 */
package com.velvalia.firecontrol.bean;

import java.util.List;

/**
 * Fields start as null and stay so until a setter runs, so every getter here can return null.
 * Neither equals nor hashCode is overridden, so two instances with the same contents compare
 * unequal and hash by identity.
 */
public class OutOrder {

    /**
     * Null until setOrder is called; callers reading nested fields must check it first.
     */
    private OrderBean order;
    /**
     * Set separately from the order. Nothing compares refund.orderId or mallOrderNumber with the
     * order's own values, so a mismatched pair is stored without complaint.
     */
    private RefundBean refund;

    public OrderBean getOrder() {
        return order;
    }

    /**
     * Stores the given reference as is. Later changes made through that reference show up through
     * getOrder, and passing null clears the field.
     */
    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public RefundBean getRefund() {
        return refund;
    }

    /**
     * Like setOrder, keeps the caller's object itself, so the bean and the caller share one
     * RefundBean.
     */
    public void setRefund(RefundBean refund) {
        this.refund = refund;
    }

    /**
     * Flat order record: every field is independent, and no setter updates or checks another. For
     * example, setting mallOrderState leaves mallOrderCancelTime and mallOrderCompletionTime as
     * they were.
     */
    public static class OrderBean {

        /**
         * Amount kept as text, not a number: a value such as "12.50" must be parsed by the caller,
         * and any string, including a non-numeric one, is stored unchanged.
         */
        private String mallOrderActualPayment;
        /**
         * The time fields are plain strings with no format enforced; ordering or comparing them
         * needs the caller to parse them first.
         */
        private String mallOrderCancelTime;
        private String mallOrderCompletionTime;
        private String mallOrderCreateTime;
        private String mallOrderDeliveryPeriod;
        private String mallOrderDeliverySchedule;
        private String mallOrderId;
        private String mallOrderNumber;
        private String mallOrderPaymentMethod;
        private String mallOrderPaymentTime;
        /**
         * Held apart from mallOrderTotalPrice and mallOrderActualPayment; no code here derives one
         * price from another, so all three must be set explicitly.
         */
        private String mallOrderPriceAfterChange;
        /**
         * The address is split over four fields (area, city, detail, province) and no method joins
         * them; a caller building a full address must concatenate them itself and handle any that
         * are null.
         */
        private String mallOrderReceiverAddressArea;
        private String mallOrderReceiverAddressCity;
        private String mallOrderReceiverAddressDetail;
        private String mallOrderReceiverAddressProvince;
        /**
         * Receiver and seller courier numbers are separate fields; setting one leaves the other
         * unchanged.
         */
        private String mallOrderReceiverCourierNumber;
        private String mallOrderReceiverId;
        private String mallOrderReceiverName;
        private String mallOrderReceiverPhone;
        private String mallOrderRemark;
        private String mallOrderSellerCourierNumber;
        /**
         * Primitive int, so it reads 0 when never set, and an unset state cannot be told apart
         * from a state of 0.
         */
        private int mallOrderState;
        private String mallOrderTotalPrice;
        private String mallShopId;
        /**
         * The text form of the order lines. It is not kept in step with the orderDetail list
         * below: setting one leaves the other untouched, so a caller that fills only one sees null
         * from the other.
         */
        private String orderDetailJson;
        /**
         * Primitive int, 0 by default. It is stored as given and not counted from any list, so it
         * can differ from the number of order lines held.
         */
        private int refundCount;
        private String shopName;
        /**
         * Only stored and returned; no code here reads or checks it.
         */
        private String wxTransactionId;
        /**
         * Element type is the OrderDetail nested in OrderList.ValuesBean, a different class from
         * OrderBean.OrderDetail declared below, so objects of one cannot be added to this list
         * without conversion.
         */
        private List<OrderList.ValuesBean.OrderDetail> orderDetail;

        /**
         * Returns the stored list itself, not a copy: adding or removing elements through the
         * result changes this bean. Null if never set.
         */
        public List<OrderList.ValuesBean.OrderDetail> getOrderDetail() {
            return orderDetail;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through getOrderDetail.
         */
        public void setOrderDetail(List<OrderList.ValuesBean.OrderDetail> orderDetail) {
            this.orderDetail = orderDetail;
        }

        /**
         * Returns the stored text unchanged; callers doing arithmetic must parse it and handle
         * null.
         */
        public String getMallOrderActualPayment() {
            return mallOrderActualPayment;
        }

        public void setMallOrderActualPayment(String mallOrderActualPayment) {
            this.mallOrderActualPayment = mallOrderActualPayment;
        }

        public String getMallOrderCancelTime() {
            return mallOrderCancelTime;
        }

        public void setMallOrderCancelTime(String mallOrderCancelTime) {
            this.mallOrderCancelTime = mallOrderCancelTime;
        }

        public String getMallOrderCompletionTime() {
            return mallOrderCompletionTime;
        }

        public void setMallOrderCompletionTime(String mallOrderCompletionTime) {
            this.mallOrderCompletionTime = mallOrderCompletionTime;
        }

        public String getMallOrderCreateTime() {
            return mallOrderCreateTime;
        }

        public void setMallOrderCreateTime(String mallOrderCreateTime) {
            this.mallOrderCreateTime = mallOrderCreateTime;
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

        /**
         * A string here, while RefundBean keeps the field of the same name as an int, so copying
         * between the two needs an explicit conversion, e.g. Integer.parseInt on this value, which
         * throws NumberFormatException for non-numeric text.
         */
        public String getMallOrderPaymentMethod() {
            return mallOrderPaymentMethod;
        }

        public void setMallOrderPaymentMethod(String mallOrderPaymentMethod) {
            this.mallOrderPaymentMethod = mallOrderPaymentMethod;
        }

        public String getMallOrderPaymentTime() {
            return mallOrderPaymentTime;
        }

        public void setMallOrderPaymentTime(String mallOrderPaymentTime) {
            this.mallOrderPaymentTime = mallOrderPaymentTime;
        }

        public String getMallOrderPriceAfterChange() {
            return mallOrderPriceAfterChange;
        }

        public void setMallOrderPriceAfterChange(String mallOrderPriceAfterChange) {
            this.mallOrderPriceAfterChange = mallOrderPriceAfterChange;
        }

        public String getMallOrderReceiverAddressArea() {
            return mallOrderReceiverAddressArea;
        }

        public void setMallOrderReceiverAddressArea(String mallOrderReceiverAddressArea) {
            this.mallOrderReceiverAddressArea = mallOrderReceiverAddressArea;
        }

        public String getMallOrderReceiverAddressCity() {
            return mallOrderReceiverAddressCity;
        }

        public void setMallOrderReceiverAddressCity(String mallOrderReceiverAddressCity) {
            this.mallOrderReceiverAddressCity = mallOrderReceiverAddressCity;
        }

        public String getMallOrderReceiverAddressDetail() {
            return mallOrderReceiverAddressDetail;
        }

        public void setMallOrderReceiverAddressDetail(String mallOrderReceiverAddressDetail) {
            this.mallOrderReceiverAddressDetail = mallOrderReceiverAddressDetail;
        }

        public String getMallOrderReceiverAddressProvince() {
            return mallOrderReceiverAddressProvince;
        }

        public void setMallOrderReceiverAddressProvince(String mallOrderReceiverAddressProvince) {
            this.mallOrderReceiverAddressProvince = mallOrderReceiverAddressProvince;
        }

        public String getMallOrderReceiverCourierNumber() {
            return mallOrderReceiverCourierNumber;
        }

        public void setMallOrderReceiverCourierNumber(String mallOrderReceiverCourierNumber) {
            this.mallOrderReceiverCourierNumber = mallOrderReceiverCourierNumber;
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

        public String getMallOrderRemark() {
            return mallOrderRemark;
        }

        public void setMallOrderRemark(String mallOrderRemark) {
            this.mallOrderRemark = mallOrderRemark;
        }

        public String getMallOrderSellerCourierNumber() {
            return mallOrderSellerCourierNumber;
        }

        public void setMallOrderSellerCourierNumber(String mallOrderSellerCourierNumber) {
            this.mallOrderSellerCourierNumber = mallOrderSellerCourierNumber;
        }

        /**
         * Returns the raw code; no named constants or mapping exist here for its values.
         */
        public int getMallOrderState() {
            return mallOrderState;
        }

        /**
         * Accepts any int, negative values included; no range check is made.
         */
        public void setMallOrderState(int mallOrderState) {
            this.mallOrderState = mallOrderState;
        }

        public String getMallOrderTotalPrice() {
            return mallOrderTotalPrice;
        }

        public void setMallOrderTotalPrice(String mallOrderTotalPrice) {
            this.mallOrderTotalPrice = mallOrderTotalPrice;
        }

        public String getMallShopId() {
            return mallShopId;
        }

        public void setMallShopId(String mallShopId) {
            this.mallShopId = mallShopId;
        }

        public String getOrderDetailJson() {
            return orderDetailJson;
        }

        /**
         * Overwrites only the text form; the orderDetail list keeps whatever it held before.
         */
        public void setOrderDetailJson(String orderDetailJson) {
            this.orderDetailJson = orderDetailJson;
        }

        /**
         * Returns the stored value as is, 0 when never set.
         */
        public int getRefundCount() {
            return refundCount;
        }

        /**
         * Any int is accepted, including negative counts; nothing compares it with the refund data
         * in OutOrder.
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

        public String getWxTransactionId() {
            return wxTransactionId;
        }

        public void setWxTransactionId(String wxTransactionId) {
            this.wxTransactionId = wxTransactionId;
        }


        /**
         * Per-line record pairing commodity fields with a copy of order fields (id, number, state,
         * times, shop). Those copies are not linked to the enclosing OrderBean, so changing the
         * outer order's state leaves each line's mallOrderState as it was.
         */
        public static class OrderDetail {

            private String commodityClassId;
            /**
             * Activity price is text while the flag beside it is an int; no code here chooses
             * between this and mallCommodityPrice, so the caller decides which price applies.
             */
            private String mallCommodityActivityPrice;
            private String mallCommodityBanner;
            private String mallCommodityId;
            private String mallCommodityIntroduce;
            private String mallCommodityLabel;
            private String mallCommodityName;
            /**
             * Primitive int, 0 when unset; only stored and returned, never consulted by any method
             * here.
             */
            private int mallCommodityOpenActivityPrice;
            private String mallCommodityPrice;
            private int mallCommodityRecommend;
            /**
             * Sales volume and stock are primitive ints, 0 by default, with no lower bound
             * enforced.
             */
            private int mallCommoditySalesVolume;
            private int mallCommodityState;
            private int mallCommodityStock;
            private String mallCommodityUnit;
            /**
             * The order fields from here to mallShopId repeat OrderBean's fields of the same names
             * and must be filled separately; nothing copies them in.
             */
            private String mallOrderCancelTime;
            private String mallOrderCreateTime;
            private String mallOrderId;
            private String mallOrderNumber;
            private int mallOrderState;
            private String mallShopId;
            /**
             * Count and total price are independent: with a count of 3 and a unit price of "10",
             * orderDetailTotalPrice still holds only what was set, since no method multiplies
             * them.
             */
            private int orderDetailCount;
            private String orderDetailId;
            /**
             * Text amount like the other prices, stored without parsing or checking.
             */
            private String orderDetailTotalPrice;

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

            /**
             * Returns the raw int code, 0 when never set; what each value means is not defined in
             * this class.
             */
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
             * Stores any int, zero or negative included; no check against mallCommodityStock.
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
             * Overwrites the stored total without recomputing it from the count or the unit price.
             */
            public void setOrderDetailTotalPrice(String orderDetailTotalPrice) {
                this.orderDetailTotalPrice = orderDetailTotalPrice;
            }
        }
    }

    /**
     * Flat refund record with the same pattern as OrderBean: independent fields, setters that only
     * assign, and primitive ints that read 0 until set.
     */
    public static class RefundBean {

        private String commodityBrandId;
        private String commodityBrandName;
        private String commodityClassId;
        private String commodityClassName;
        /**
         * Commodity price, refund price and line total are three separate strings; no method
         * derives the refund from the others, so each must be set on its own.
         */
        private String commodityPrice;
        /**
         * The create and update audit fields are never set automatically; changing any other field
         * leaves updateTime and updateBy as they were.
         */
        private String createBy;
        private String createTime;
        private String mallCommodityBanner;
        private String mallCommodityName;
        private String mallCommodityUnit;
        private String mallOrderNumber;
        /**
         * An int here, unlike the String field of the same name in OrderBean; the raw code is
         * stored without validation and is 0 when never set.
         */
        private int mallOrderPaymentMethod;
        private String mallOrderReceiverName;
        /**
         * Primitive int count, 0 by default, kept apart from the order line it refers to through
         * orderDetailId.
         */
        private int orderDetailCount;
        private String orderDetailId;
        private String orderDetailTotalPrice;
        /**
         * Plain reference value; nothing checks it against any OrderBean.mallOrderId, including
         * the one held beside this refund in OutOrder.
         */
        private String orderId;
        private String refundCourierNumber;
        private String refundId;
        private String refundPrice;
        /**
         * State and type are both raw int codes defaulting to 0, so an unset refund reads the same
         * as one set to code 0.
         */
        private int refundState;
        private int refundType;
        private String shopName;
        private String updateBy;
        private String updateTime;
        /**
         * Stored and returned only; no method uses it to look anything up.
         */
        private String userId;

        public String getCommodityBrandId() {
            return commodityBrandId;
        }

        public void setCommodityBrandId(String commodityBrandId) {
            this.commodityBrandId = commodityBrandId;
        }

        public String getCommodityBrandName() {
            return commodityBrandName;
        }

        public void setCommodityBrandName(String commodityBrandName) {
            this.commodityBrandName = commodityBrandName;
        }

        public String getCommodityClassId() {
            return commodityClassId;
        }

        public void setCommodityClassId(String commodityClassId) {
            this.commodityClassId = commodityClassId;
        }

        public String getCommodityClassName() {
            return commodityClassName;
        }

        public void setCommodityClassName(String commodityClassName) {
            this.commodityClassName = commodityClassName;
        }

        public String getCommodityPrice() {
            return commodityPrice;
        }

        public void setCommodityPrice(String commodityPrice) {
            this.commodityPrice = commodityPrice;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMallCommodityBanner() {
            return mallCommodityBanner;
        }

        public void setMallCommodityBanner(String mallCommodityBanner) {
            this.mallCommodityBanner = mallCommodityBanner;
        }

        public String getMallCommodityName() {
            return mallCommodityName;
        }

        public void setMallCommodityName(String mallCommodityName) {
            this.mallCommodityName = mallCommodityName;
        }

        public String getMallCommodityUnit() {
            return mallCommodityUnit;
        }

        public void setMallCommodityUnit(String mallCommodityUnit) {
            this.mallCommodityUnit = mallCommodityUnit;
        }

        public String getMallOrderNumber() {
            return mallOrderNumber;
        }

        public void setMallOrderNumber(String mallOrderNumber) {
            this.mallOrderNumber = mallOrderNumber;
        }

        public int getMallOrderPaymentMethod() {
            return mallOrderPaymentMethod;
        }

        public void setMallOrderPaymentMethod(int mallOrderPaymentMethod) {
            this.mallOrderPaymentMethod = mallOrderPaymentMethod;
        }

        public String getMallOrderReceiverName() {
            return mallOrderReceiverName;
        }

        public void setMallOrderReceiverName(String mallOrderReceiverName) {
            this.mallOrderReceiverName = mallOrderReceiverName;
        }

        public int getOrderDetailCount() {
            return orderDetailCount;
        }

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

        public void setOrderDetailTotalPrice(String orderDetailTotalPrice) {
            this.orderDetailTotalPrice = orderDetailTotalPrice;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getRefundCourierNumber() {
            return refundCourierNumber;
        }

        public void setRefundCourierNumber(String refundCourierNumber) {
            this.refundCourierNumber = refundCourierNumber;
        }

        public String getRefundId() {
            return refundId;
        }

        public void setRefundId(String refundId) {
            this.refundId = refundId;
        }

        public String getRefundPrice() {
            return refundPrice;
        }

        public void setRefundPrice(String refundPrice) {
            this.refundPrice = refundPrice;
        }

        public int getRefundState() {
            return refundState;
        }

        /**
         * Accepts any int; there is no check that the new state follows from the old one.
         */
        public void setRefundState(int refundState) {
            this.refundState = refundState;
        }

        public int getRefundType() {
            return refundType;
        }

        /**
         * Any int is stored, with no list of allowed refund types enforced here.
         */
        public void setRefundType(int refundType) {
            this.refundType = refundType;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Last setter of the refund record; like the rest it only assigns, and null clears the
         * value.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
