/*
 * Flat data holder that puts commodity fields (name, prices, stock, sales, state) and order-detail
 * fields (order id, line id, count, line total) in one object. It has no logic beyond getters and
 * setters: no field is derived from another, nothing is validated, and each getter returns exactly
 * the value last set.
 */
package com.velvalia.firecontrol.bean;

public class GoodsJson {

    /**
     * All the reference strings start null and stay null until their setters run.
     */
    private String commodityClassId;
    /**
     * Prices are doubles with no rounding or currency scale applied, so a value reads back with
     * any binary fraction error it was set with.
     */
    private double mallCommodityActivityPrice;
    private String mallCommodityBanner;
    private String mallCommodityId;
    private String mallCommodityIntroduce;
    private String mallCommodityLabel;
    private String mallCommodityName;
    /**
     * Kept as an int beside the double activity price; nothing here links the two, so reading
     * mallCommodityActivityPrice never consults this value.
     */
    private int mallCommodityOpenActivityPrice;
    private double mallCommodityPrice;
    /**
     * The int counts and states default to 0 when never set, and negative values are accepted
     * because the setters do no checks.
     */
    private int mallCommodityRecommend;
    private int mallCommoditySalesVolume;
    private int mallCommodityState;
    private int mallCommodityStock;
    private String mallCommodityUnit;
    private String mallOrderId;
    private String mallShopId;
    /**
     * orderDetailTotalPrice is stored, not computed: with a count of 3 and a price of 2.5, the
     * total still reads 0.0 until setOrderDetailTotalPrice is called.
     */
    private int orderDetailCount;
    private String orderDetailId;
    private double orderDetailTotalPrice;

    public String getCommodityClassId() {
        return commodityClassId;
    }

    public void setCommodityClassId(String commodityClassId) {
        this.commodityClassId = commodityClassId;
    }

    public double getMallCommodityActivityPrice() {
        return mallCommodityActivityPrice;
    }

    public void setMallCommodityActivityPrice(double mallCommodityActivityPrice) {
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

    /**
     * Returns the raw int unchanged; no conversion to a flag or a price is made.
     */
    public int getMallCommodityOpenActivityPrice() {
        return mallCommodityOpenActivityPrice;
    }

    public void setMallCommodityOpenActivityPrice(int mallCommodityOpenActivityPrice) {
        this.mallCommodityOpenActivityPrice = mallCommodityOpenActivityPrice;
    }

    public double getMallCommodityPrice() {
        return mallCommodityPrice;
    }

    public void setMallCommodityPrice(double mallCommodityPrice) {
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

    /**
     * Accepts any int, including values below zero or above the sales volume.
     */
    public void setMallCommodityStock(int mallCommodityStock) {
        this.mallCommodityStock = mallCommodityStock;
    }

    public String getMallCommodityUnit() {
        return mallCommodityUnit;
    }

    public void setMallCommodityUnit(String mallCommodityUnit) {
        this.mallCommodityUnit = mallCommodityUnit;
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

    /**
     * Returns the stored line total as set, not orderDetailCount multiplied by a price.
     */
    public double getOrderDetailTotalPrice() {
        return orderDetailTotalPrice;
    }

    public void setOrderDetailTotalPrice(double orderDetailTotalPrice) {
        this.orderDetailTotalPrice = orderDetailTotalPrice;
    }
}
