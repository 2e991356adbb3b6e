/*
 * Holds one page of shop commodity records as plain mutable data: the outer object carries three
 * paging counters and a list, and each list element carries one commodity's ids, names, icons,
 * prices, stock and timestamps as flat fields. No method validates or converts anything; each
 * setter stores its argument and each getter returns the stored value, so nulls and out-of-range
 * numbers pass through unchanged. Only the nested element type implements Serializable.
 */
package com.velvalia.firecontrol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A container for one paged result. Nothing ties page, size and total to each other or to
 * values.size().
 */
public class ShopList {
    /**
     * Stays 0 until setPage runs. Nothing here fixes whether numbering starts at 0 or 1.
     */
    private int page;
    /**
     * Stored as given, so 0 or negative values are accepted.
     */
    private int size;
    /**
     * Held apart from the list, so it can be larger than the number of elements held, for example
     * total 45 with a list of 10 entries.
     */
    private int total;
    /**
     * Null until setValues is called, so readers should check for null before iterating.
     */
    private List<ValuesBean> values;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<ValuesBean> getValues() {
        return values;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes to that list are seen here
     * too.
     */
    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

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
     * One commodity record. As a static nested class it needs no enclosing ShopList instance. All
     * its fields are String or int, so the Serializable marker covers the whole object. No
     * serialVersionUID is declared, so the id is computed from the class structure, and adding,
     * removing or retyping a field makes earlier serialized forms unreadable.
     */
    public static class ValuesBean implements Serializable {
        /**
         * Brand, class and shop each come as an id, a name and an icon string. The three groups
         * are independent, and nothing keeps them consistent with one another.
         */
        private String commodityBrandIcon;
        private String commodityBrandId;
        private String commodityBrandName;
        private String commodityClassIcon;
        private String commodityClassId;
        private String commodityClassName;
        /**
         * Both price fields are Strings, so callers must parse them before any arithmetic or
         * comparison. A null or non-numeric value is stored unchanged.
         */
        private String mallCommodityActivityPrice;
        private String mallCommodityBanner;
        /**
         * Create and update times are raw Strings, and no format is enforced here.
         */
        private String mallCommodityCreateTime;
        private String mallCommodityId;
        private String mallCommodityIntroduce;
        private String mallCommodityLabel;
        private String mallCommodityName;
        /**
         * An int kept beside the two String prices; this class never interprets its value.
         */
        private int mallCommodityOpenActivityPrice;
        private String mallCommodityPrice;
        /**
         * These int counters default to 0 when never set, which cannot be told apart from an
         * explicit 0.
         */
        private int mallCommodityRecommend;
        private int mallCommoditySalesVolume;
        private int mallCommodityState;
        private int mallCommodityStock;
        private String mallCommodityUnit;
        private String mallCommodityUpdateStateTime;
        private String mallCommodityUpdateTime;
        private String mallShopIcon;
        private String mallShopId;
        private String mallShopName;

        public String getMallCommodityId() {
            return mallCommodityId;
        }

        public void setMallCommodityId(String mallCommodityId) {
            this.mallCommodityId = mallCommodityId;
        }

        public String getMallShopId() {
            return mallShopId;
        }

        public void setMallShopId(String mallShopId) {
            this.mallShopId = mallShopId;
        }

        public String getCommodityClassId() {
            return commodityClassId;
        }

        public void setCommodityClassId(String commodityClassId) {
            this.commodityClassId = commodityClassId;
        }

        public String getCommodityBrandId() {
            return commodityBrandId;
        }

        public void setCommodityBrandId(String commodityBrandId) {
            this.commodityBrandId = commodityBrandId;
        }

        /**
         * Returns the raw int; no constants or allowed range for states are defined here.
         */
        public int getMallCommodityState() {
            return mallCommodityState;
        }

        public void setMallCommodityState(int mallCommodityState) {
            this.mallCommodityState = mallCommodityState;
        }

        public int getMallCommodityRecommend() {
            return mallCommodityRecommend;
        }

        public void setMallCommodityRecommend(int mallCommodityRecommend) {
            this.mallCommodityRecommend = mallCommodityRecommend;
        }

        public String getMallCommodityName() {
            return mallCommodityName;
        }

        public void setMallCommodityName(String mallCommodityName) {
            this.mallCommodityName = mallCommodityName;
        }

        public String getMallCommodityPrice() {
            return mallCommodityPrice;
        }

        public void setMallCommodityPrice(String mallCommodityPrice) {
            this.mallCommodityPrice = mallCommodityPrice;
        }

        public String getMallCommodityActivityPrice() {
            return mallCommodityActivityPrice;
        }

        public void setMallCommodityActivityPrice(String mallCommodityActivityPrice) {
            this.mallCommodityActivityPrice = mallCommodityActivityPrice;
        }

        public int getMallCommodityOpenActivityPrice() {
            return mallCommodityOpenActivityPrice;
        }

        public void setMallCommodityOpenActivityPrice(int mallCommodityOpenActivityPrice) {
            this.mallCommodityOpenActivityPrice = mallCommodityOpenActivityPrice;
        }

        public String getMallCommodityLabel() {
            return mallCommodityLabel;
        }

        public void setMallCommodityLabel(String mallCommodityLabel) {
            this.mallCommodityLabel = mallCommodityLabel;
        }

        public String getMallCommodityBanner() {
            return mallCommodityBanner;
        }

        public void setMallCommodityBanner(String mallCommodityBanner) {
            this.mallCommodityBanner = mallCommodityBanner;
        }

        /**
         * Not checked against zero or against the sales volume, so a negative stock is stored as
         * given.
         */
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

        public int getMallCommoditySalesVolume() {
            return mallCommoditySalesVolume;
        }

        public void setMallCommoditySalesVolume(int mallCommoditySalesVolume) {
            this.mallCommoditySalesVolume = mallCommoditySalesVolume;
        }

        public String getMallCommodityIntroduce() {
            return mallCommodityIntroduce;
        }

        public void setMallCommodityIntroduce(String mallCommodityIntroduce) {
            this.mallCommodityIntroduce = mallCommodityIntroduce;
        }

        public String getMallCommodityCreateTime() {
            return mallCommodityCreateTime;
        }

        public void setMallCommodityCreateTime(String mallCommodityCreateTime) {
            this.mallCommodityCreateTime = mallCommodityCreateTime;
        }

        public String getMallCommodityUpdateTime() {
            return mallCommodityUpdateTime;
        }

        public void setMallCommodityUpdateTime(String mallCommodityUpdateTime) {
            this.mallCommodityUpdateTime = mallCommodityUpdateTime;
        }

        public String getMallCommodityUpdateStateTime() {
            return mallCommodityUpdateStateTime;
        }

        public void setMallCommodityUpdateStateTime(String mallCommodityUpdateStateTime) {
            this.mallCommodityUpdateStateTime = mallCommodityUpdateStateTime;
        }

        public String getMallShopName() {
            return mallShopName;
        }

        public void setMallShopName(String mallShopName) {
            this.mallShopName = mallShopName;
        }

        public String getMallShopIcon() {
            return mallShopIcon;
        }

        public void setMallShopIcon(String mallShopIcon) {
            this.mallShopIcon = mallShopIcon;
        }

        public String getCommodityClassName() {
            return commodityClassName;
        }

        public void setCommodityClassName(String commodityClassName) {
            this.commodityClassName = commodityClassName;
        }

        public String getCommodityClassIcon() {
            return commodityClassIcon;
        }

        public void setCommodityClassIcon(String commodityClassIcon) {
            this.commodityClassIcon = commodityClassIcon;
        }

        public String getCommodityBrandName() {
            return commodityBrandName;
        }

        public void setCommodityBrandName(String commodityBrandName) {
            this.commodityBrandName = commodityBrandName;
        }

        public String getCommodityBrandIcon() {
            return commodityBrandIcon;
        }

        public void setCommodityBrandIcon(String commodityBrandIcon) {
            this.commodityBrandIcon = commodityBrandIcon;
        }
    }
}
