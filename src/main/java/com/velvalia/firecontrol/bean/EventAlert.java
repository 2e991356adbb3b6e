package com.velvalia.firecontrol.bean;

import java.io.Serializable;

/**
 * The extras of an alarm push: the id of the alarm whose detail opens.
 */
public class EventAlert implements Serializable {

    private String msgId;

    public String getMsgId() {
        return msgId;
    }
}
