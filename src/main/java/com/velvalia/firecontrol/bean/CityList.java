package com.velvalia.firecontrol.bean;

import com.welbevia.lib_base.bean.Results;

import java.util.List;

/**
 * All cities as a flat list; TreeUtils links them by parent id into province, city and area.
 */
public class CityList extends Results<List<CityList.CityBean>> {

    /**
     * cityParentId is "0" for a province. children is filled by TreeUtils, not by the server.
     */
    public static class CityBean {

        private String cityId;
        private String cityParentId;
        private String cityName;
        private List<CityBean> children;

        public String getCityId() {
            return cityId;
        }

        public String getCityParentId() {
            return cityParentId;
        }

        public List<CityBean> getChildren() {
            return children;
        }

        public void setChildren(List<CityBean> children) {
            this.children = children;
        }

        public String getPickerViewText() {
            return cityName;
        }
    }
}
