/*
 * Response model for a list of addresses, where a list of AddressBean entries is the payload type
 * given to Results. Each AddressBean holds plain fields with getters and setters, and getLocation
 * joins province, city, area and detail into one string.
 */
package com.velvalia.firecontrol.bean;

import com.welbevia.lib_base.bean.Results;

import java.util.List;

/**
 * Results is parameterised with List<AddressBean>, so the wrapper's generic payload is this list.
 */
public class AddressList extends Results<List<AddressList.AddressBean>> {


    public static class AddressBean {

        private String mallUserId;
        /**
         * The four parts that getLocation joins start as empty strings, so an unset part adds
         * nothing instead of the text "null"; the other strings stay null until they are set.
         */
        private String userAddressArea = "";
        private String userAddressCity = "";
        /**
         * Creation and update times are kept as strings and are never parsed here.
         */
        private String userAddressCreateTime;
        /**
         * Stored as an int, not a boolean; the bean keeps whatever number is set.
         */
        private int userAddressDefault;
        private String userAddressDetail = "";
        private String userAddressId;
        private String userAddressName;
        private String userAddressPhone;
        private String userAddressProvince = "";
        private String userAddressUpdateTime;

        /**
         * Plain concatenation with no separators: province "P", city "C", area "" and detail "D
         * 12" give "PCD 12". A null passed to one of those four setters appears as "null" in the
         * result.
         */
        public String getLocation() {
            return userAddressProvince + userAddressCity + userAddressArea + userAddressDetail;
        }

        public String getMallUserId() {
            return mallUserId;
        }

        public void setMallUserId(String mallUserId) {
            this.mallUserId = mallUserId;
        }

        public String getUserAddressArea() {
            return userAddressArea;
        }

        public void setUserAddressArea(String userAddressArea) {
            this.userAddressArea = userAddressArea;
        }

        public String getUserAddressCity() {
            return userAddressCity;
        }

        public void setUserAddressCity(String userAddressCity) {
            this.userAddressCity = userAddressCity;
        }

        public String getUserAddressCreateTime() {
            return userAddressCreateTime;
        }

        public void setUserAddressCreateTime(String userAddressCreateTime) {
            this.userAddressCreateTime = userAddressCreateTime;
        }

        public int getUserAddressDefault() {
            return userAddressDefault;
        }

        public void setUserAddressDefault(int userAddressDefault) {
            this.userAddressDefault = userAddressDefault;
        }

        public String getUserAddressDetail() {
            return userAddressDetail;
        }

        public void setUserAddressDetail(String userAddressDetail) {
            this.userAddressDetail = userAddressDetail;
        }

        public String getUserAddressId() {
            return userAddressId;
        }

        public void setUserAddressId(String userAddressId) {
            this.userAddressId = userAddressId;
        }

        public String getUserAddressName() {
            return userAddressName;
        }

        public void setUserAddressName(String userAddressName) {
            this.userAddressName = userAddressName;
        }

        public String getUserAddressPhone() {
            return userAddressPhone;
        }

        public void setUserAddressPhone(String userAddressPhone) {
            this.userAddressPhone = userAddressPhone;
        }

        public String getUserAddressProvince() {
            return userAddressProvince;
        }

        public void setUserAddressProvince(String userAddressProvince) {
            this.userAddressProvince = userAddressProvince;
        }

        public String getUserAddressUpdateTime() {
            return userAddressUpdateTime;
        }

        public void setUserAddressUpdateTime(String userAddressUpdateTime) {
            this.userAddressUpdateTime = userAddressUpdateTime;
        }
    }



}
