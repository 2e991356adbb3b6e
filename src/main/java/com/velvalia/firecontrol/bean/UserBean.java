/*
 * Carries the logged-in user's profile, address and bound devices. Being Serializable, it can
 * travel in an Intent or Bundle; DeviceListBean is Serializable for the same reason, since the
 * device list is serialized with it. getLocation and getArea derive display text from userCityName
 * and userAreaName without changing any field. The numeric ids and the "/"-joined names are
 * separate fields, and nothing here keeps them in step.
 */
package com.velvalia.firecontrol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user with the device counts and devices HomeController shows. userAreaName holds
 * estate, building, unit and room joined with "/" (as the device address is), e.g. "A/3/2/501".
 */
public class UserBean implements Serializable {

    private String userId;
    private String userName;
    /**
     * Set through setJwt like the other profile fields; this class only stores it.
     */
    private String jwt;
    private String userTel;
    private String userHeadimgurl;
    private String userCity;
    private String userCityName;
    private String userAreaName;
    private String areaId;
    private String buildingId;
    private String cellId;
    private String roomId;
    /**
     * No setter; reads false when the data leaves it out.
     */
    private boolean setPassword;
    /**
     * The three device counts are ints and read 0 when absent.
     */
    private int userDevice;
    private int userDeviceNormal;
    private int userDeviceAlarm;
    private List<DeviceListBean> deviceList;

    /**
     * City name followed by the address parts, e.g. "杭州市西湖区A/3/2/501"; a missing part adds
     * nothing.
     */
    public String getLocation() {
        // Each null part becomes "", so null city with area "A/3" gives "A/3", and both null give
        // "".
        return (userCityName == null ? "" : userCityName) + (userAreaName == null ? "" : userAreaName);
    }

    /**
     * Part i of userAreaName: 0 estate, 1 building, 2 unit, 3 room; "" when absent.
     */
    public String getArea(int i) {
        // split drops trailing empty parts, so "A/3//" gives [A, 3] and getArea(2) returns "". An
        // empty name gives [""], so getArea(0) is also "".
        String[] parts = userAreaName == null ? new String[0] : userAreaName.split("/");
        // i must not be negative: a negative i passes this check and throws
        // ArrayIndexOutOfBoundsException. With "A/3/2/501", getArea(3) is "501" and getArea(4) is
        // "".
        return i < parts.length ? parts[i] : "";
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getUserHeadimgurl() {
        return userHeadimgurl;
    }

    public void setUserHeadimgurl(String userHeadimgurl) {
        this.userHeadimgurl = userHeadimgurl;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserCityName() {
        return userCityName;
    }

    public void setUserCityName(String userCityName) {
        this.userCityName = userCityName;
    }

    public String getUserAreaName() {
        return userAreaName;
    }

    public void setUserAreaName(String userAreaName) {
        this.userAreaName = userAreaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isSetPassword() {
        return setPassword;
    }

    public int getUserDevice() {
        return userDevice;
    }

    public int getUserDeviceNormal() {
        return userDeviceNormal;
    }

    public int getUserDeviceAlarm() {
        return userDeviceAlarm;
    }

    public List<DeviceListBean> getDeviceList() {
        return deviceList;
    }

    /**
     * One bound device. deviceExpireDate is "yyyy-MM-dd HH:mm:ss"; deviceRental is the price per
     * deviceRent (the rental unit, e.g. "月").
     */
    public static class DeviceListBean implements Serializable {

        private String deviceId;
        private String deviceName;
        private String deviceType;
        private String deviceModel;
        private String deviceAddress;
        /**
         * State values are kept as strings; nothing here maps them to meanings.
         */
        private String deviceState;
        private String deviceSimState;
        /**
         * Kept as text; any date arithmetic must first parse it in the format given above.
         */
        private String deviceExpireDate;
        private String deviceRental;
        private String deviceRent;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public String getDeviceState() {
            return deviceState;
        }

        public String getDeviceSimState() {
            return deviceSimState;
        }

        public String getDeviceExpireDate() {
            return deviceExpireDate;
        }

        public String getDeviceRental() {
            return deviceRental;
        }

        public String getDeviceRent() {
            return deviceRent;
        }
    }
}
