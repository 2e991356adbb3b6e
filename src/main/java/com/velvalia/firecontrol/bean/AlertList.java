/*
 * Holds one page of alarm messages as a count and a list of entries, each read only through
 * getters. Neither class has setters, so the fields can only be set from outside this code, as
 * when a response is parsed into them. Fields absent from the data keep Java defaults: null for
 * strings and lists, 0 for counts.
 */
package com.velvalia.firecontrol.bean;

import java.util.List;

/**
 * One page of alarm messages.
 */
public class AlertList {

    private int total;
    /**
     * Stays null, not empty, when nothing sets it, so callers must check before iterating.
     */
    private List<ValuesBean> values;

    public int getTotal() {
        return total;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    /**
     * msgType 980002/980003 is an alarm, 980004/980005 a fault, 980006 a device state change.
     */
    public static class ValuesBean {

        private String alarmId;
        /**
         * msgType is a String, so the codes are compared as text, e.g. "980002", not as numbers.
         */
        private String msgType;
        private String deviceType;
        private String deviceName;
        private String deviceModel;
        private String deviceArea;
        private String alarmTypeName;
        /**
         * An int count reads 0 when absent, so a missing count is indistinguishable from zero.
         */
        private int alarmNum;
        /**
         * Times are kept as the received text; nothing here parses them.
         */
        private String alarmTime;
        private String faultTypeName;
        private int faultNum;
        private String faultTime;
        /**
         * The three processing fields are separate strings, so any of them can be null on its own.
         */
        private String processResult;
        private String processDescription;
        private String processTime;
        private String deviceStatusName;
        private String deviceUpdatetime;

        public String getAlarmId() {
            return alarmId;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getDeviceArea() {
            return deviceArea;
        }

        public String getAlarmTypeName() {
            return alarmTypeName;
        }

        public int getAlarmNum() {
            return alarmNum;
        }

        public String getAlarmTime() {
            return alarmTime;
        }

        public String getFaultTypeName() {
            return faultTypeName;
        }

        public int getFaultNum() {
            return faultNum;
        }

        public String getFaultTime() {
            return faultTime;
        }

        public String getProcessResult() {
            return processResult;
        }

        public String getProcessDescription() {
            return processDescription;
        }

        public String getProcessTime() {
            return processTime;
        }

        public String getDeviceStatusName() {
            return deviceStatusName;
        }

        public String getDeviceUpdatetime() {
            return deviceUpdatetime;
        }
    }
}
