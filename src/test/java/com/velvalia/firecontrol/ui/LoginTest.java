package com.velvalia.firecontrol.ui;

import com.velvalia.firecontrol.FireTest;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.UserManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginTest extends FireTest {

    @Test
    public void logsInWithPassword() {
        login();
        assertEquals("13800138000", UserManager.getUser().getUserTel());
    }
}
