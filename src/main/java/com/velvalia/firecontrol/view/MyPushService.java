/*
 * Empty subclass of JPush's JCommonService; it adds no behaviour of its own.
 */
package com.velvalia.firecontrol.view;

import cn.jpush.android.service.JCommonService;

public class MyPushService extends JCommonService {


}
