/*
 * Server endpoint URLs, each built by joining SERVER with a /Fire path, plus a default page size
 * and a number pattern. Every field is a constant expression made of string literals, so the
 * compiler copies the values into the classes that use them. A change to SERVER therefore takes
 * effect only after those classes are recompiled.
 */
package com.velvalia.firecontrol.app;

public class GlobalConstants {

    /**
     * Base address shared by every URL below. It has no trailing slash, so each path starts with
     * one.
     */
    public static final String SERVER = "https://api.example";

    /**
     * Held as the text "10" rather than as an int.
     */
    public static final String COMMON_PAGESIZE = "10";
    /**
     * Ends with a slash, unlike the endpoint URLs, so anything appended to it becomes a further
     * path segment.
     */
    public static final String WEB_HTML = SERVER + "/Fire/html/commodity/";

    /**
     * Matches one or more digits, at most one dot, then any number of digits. "12", "12." and
     * "12.5" all match in full, while ".5" cannot, because the pattern must start with a digit.
     */
    public static final String REGEX_NUMBER = "\\d+\\.{0,1}\\d*";

    public static final String SEND_SMS = SERVER + "/Fire/sms/send";

    public static final String REGISTER_STEP = SERVER + "/Fire/open/login/appreg";
    public static final String CITY_LIST = SERVER + "/Fire/commonCity/allList";
    public static final String AREA_LIST = SERVER + "/Fire/open/area/list";
    public static final String REGISTER = SERVER + "/Fire/open/login/appRegSave";
    public static final String LOGIN = SERVER + "/Fire/open/login/appLogin";
    public static final String LOGIN_PWD = SERVER + "/Fire/open/login/appLoginByPassword";
    public static final String FORGET = SERVER + "/Fire/open/login/forgetPassword";
    public static final String SET_PWD = SERVER + "/Fire/open/login/appSetPassword";

    public static final String HOME = SERVER + "/Fire/appUser/selectOne";
    public static final String DEVICE_PAY = SERVER + "/Fire/deviceRecharge/wxPay/appPay";

    public static final String GET_REPAIR_PHONE = SERVER + "/Fire/open/dictionaryData/getRepairPhone";
    public static final String REPAIR = SERVER + "/Fire/open/securityDeviceRepair/repair";

    public static final String PAY_LIST = SERVER + "/Fire/securityDeviceRechargeRecord/page";
    public static final String PAY_CREATE = SERVER + "/Fire/securityDeviceRechargeRecord/create";

    public static final String ADDRESS_LIST = SERVER + "/Fire/address/list";
    public static final String ADDRESS_DEFAULT = SERVER + "/Fire/address/getAddressDefault";
    public static final String ADDRESS_GET = SERVER + "/Fire/address/get";
    public static final String ADDRESS_ADD = SERVER + "/Fire/address/create";
    public static final String ADDRESS_UPDATE = SERVER + "/Fire/address/update";
    public static final String ADDRESS_DELETE = SERVER + "/Fire/address/del";

    public static final String ALERT_TODAY = SERVER + "/Fire/securityAlarm/queryCountByuser";
    public static final String ALERT_LIST = SERVER + "/Fire/securityAlarm/queryPageByuser";
    public static final String ALERT_GET = SERVER + "/Fire/securityAlarm/getByUser";

    public static final String SHOP_LIST = SERVER + "/Fire/commodity/page";
    public static final String SHOP = SERVER + "/Fire/commodity/get";
    public static final String PUT_ORDER = SERVER + "/Fire/order/create";

    public static final String ORDER_LIST = SERVER + "/Fire/order/list";
    public static final String ORDER_GET = SERVER + "/Fire/order/get";
    public static final String ORDER_CANCEL = SERVER + "/Fire/order/cancel";
    public static final String ORDER_RECEIVE = SERVER + "/Fire/order/confirm";

    public static final String ORDER_OUT = SERVER + "/Fire/mallRefund/create";
    public static final String OUT_ORDER = SERVER + "/Fire/mallRefund/page";
    public static final String OUT_ORDER_GET = SERVER + "/Fire/mallRefund/get";

    public static final String MALL_PAY = SERVER + "/Fire/mall/wxPay/appPay";

    public static final String UPDATE_USER = SERVER + "/Fire/appUser/appUpdate";
    public static final String UPLOAD_IMG = SERVER + "/Fire/upload/img";

    public static final String CMS_LIST = SERVER + "/Fire/open/commonCmsArticle/page";
    /**
     * Also ends with a slash, like WEB_HTML, so a path segment can be appended to it.
     */
    public static final String CMS_HTML = SERVER + "/Fire/html/cmsArticle/";
    public static final String CMS_GET = SERVER + "/Fire/open/commonCmsArticle/get";

    /**
     * Already carries a query string, so any further parameter added to this URL must start with &
     * rather than ?.
     */
    public static final String GET_DEVICE_SOURCE = SERVER + "/Fire/open/dictionaryData/queryAllByDict?dictType=deviceFrom";
    public static final String CHECK_DEVICE = SERVER + "/Fire/appUser/checkBindDevice";
    public static final String BIND_DEVICE = SERVER + "/Fire/appUser/bindDevice";

}
