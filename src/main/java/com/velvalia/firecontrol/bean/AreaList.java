package com.velvalia.firecontrol.bean;

import com.welbevia.lib_base.bean.Results;

import java.util.List;

/**
 * The estates, buildings, units or rooms under one parent area.
 */
public class AreaList extends Results<List<AreaList.AreaBean>> {

    public static class AreaBean {

        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public String getPickerViewText() {
            return areaName;
        }
    }
}
