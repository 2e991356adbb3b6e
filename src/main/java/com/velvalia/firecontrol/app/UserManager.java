/*
 * Keeps the logged-in user in a static memory cache backed by SPUtils storage. initUser fills both
 * the cache and storage, and logout clears both. When the cache is empty, for example after a
 * process restart, getUser rebuilds the user from storage and caches it. All three methods use the
 * same twelve keys, so a key added to one must also be added to the others.
 */
package com.velvalia.firecontrol.app;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.velvalia.firecontrol.bean.UserBean;
import com.velvalia.firecontrol.utils.$Tool;
import com.welbevia.lib_base.http.LogicException;

public class UserManager {

    /**
     * Null until initUser runs or getUser reloads from storage, and null again after logout.
     */
    private static UserBean sUser;

    /**
     * A null user sets sUser to null and then throws NullPointerException at the first getter.
     */
    public static void initUser(UserBean user) {
        sUser = user;
        // The third argument true writes uid with a synchronous commit, and jwt is written the
        // same way. The other fields use the default asynchronous apply.
        SPUtils.getInstance().put("uid", user.getUserId(), true);
        SPUtils.getInstance().put("name", user.getUserName());
        SPUtils.getInstance().put("jwt", user.getJwt(), true);
        SPUtils.getInstance().put("userCityName", user.getUserCityName());
        SPUtils.getInstance().put("userAreaName", user.getUserAreaName());
        SPUtils.getInstance().put("userCity", user.getUserCity());
        SPUtils.getInstance().put("areaId", user.getAreaId());
        SPUtils.getInstance().put("buildingId", user.getBuildingId());
        SPUtils.getInstance().put("cellId", user.getCellId());
        SPUtils.getInstance().put("roomId", user.getRoomId());
        SPUtils.getInstance().put("phone", user.getUserTel());
        SPUtils.getInstance().put("head", user.getUserHeadimgurl());
    }

    public static void logout() {
        sUser = null;
        // uid and jwt are removed with commit and the rest with apply, matching initUser.
        SPUtils.getInstance().remove("uid", true);
        SPUtils.getInstance().remove("name");
        SPUtils.getInstance().remove("jwt", true);
        SPUtils.getInstance().remove("userCityName");
        SPUtils.getInstance().remove("userAreaName");
        SPUtils.getInstance().remove("userCity");
        SPUtils.getInstance().remove("areaId");
        SPUtils.getInstance().remove("buildingId");
        SPUtils.getInstance().remove("cellId");
        SPUtils.getInstance().remove("roomId");
        SPUtils.getInstance().remove("phone");
        SPUtils.getInstance().remove("head");
    }

    /**
     * The empty string when no user is cached or stored, where getUser would throw LogicException
     * 777.
     */
    public static String getUid() {
        // When only stored data exists, the getUser call below also rebuilds and caches the full
        // user.
        if (sUser != null || $Tool.checkNoNull("uid"))
            return getUser().getUserId();
        else
            return "";
    }

    public static UserBean getUser() {
        if (null == sUser) {
            LogUtils.e("内存用户不存在，查询sp数据是否存在");
            // Whether a reload happens depends only on the stored uid; every other field is read
            // whether or not it was stored.
            if ($Tool.checkNoNull("uid")) {
                UserBean userBean = new UserBean();
                userBean.setUserId($Tool.getSp("uid"));
                userBean.setUserName($Tool.getSp("name"));
                userBean.setJwt($Tool.getSp("jwt"));
                userBean.setUserCityName($Tool.getSp("userCityName"));
                userBean.setUserAreaName($Tool.getSp("userAreaName"));
                userBean.setUserCity($Tool.getSp("userCity"));
                userBean.setAreaId($Tool.getSp("areaId"));
                userBean.setBuildingId($Tool.getSp("buildingId"));
                userBean.setCellId($Tool.getSp("cellId"));
                userBean.setRoomId($Tool.getSp("roomId"));
                userBean.setUserTel($Tool.getSp("phone"));
                userBean.setUserHeadimgurl($Tool.getSp("head"));
                // Caching the rebuilt bean lets later calls return it without reading storage
                // again.
                sUser = userBean;
                return sUser;
            } else throw new LogicException(777, "用户未登陆");
        } else
            return sUser;
    }
}
