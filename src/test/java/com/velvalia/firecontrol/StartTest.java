package com.velvalia.firecontrol;

import com.blankj.utilcode.util.SPUtils;
import com.velvalia.firecontrol.app.UserManager;
import com.welbevia.lib_base.http.LogicException;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class StartTest extends FireTest {

    /** Start: no stored uid -> login; after a login, a new start restores the stored user -> home. */
    @Test
    public void startsAtLoginThenAtHomeWithStoredUser() throws Exception {
        launch();
        assertEquals("LoginController", top().getClass().getSimpleName());
        login();
        assertEquals("U1", SPUtils.getInstance().getString("uid"));
        // a new process: the memory copy is gone, only the stored one is left
        Field user = UserManager.class.getDeclaredField("sUser");
        user.setAccessible(true);
        user.set(null, null);
        launch();
        waitForPage("HomeController");
        waitFor(() -> text(R.id.tv_device_num).equals("5"));
        assertEquals("13800138000", UserManager.getUser().getUserTel());
    }

    @Test
    public void clearedUserThrows777AndStartsAtLogin() {
        login();
        UserManager.logout();
        assertEquals("", SPUtils.getInstance().getString("uid"));
        assertEquals(777, assertThrows(LogicException.class, UserManager::getUser).code);
        assertEquals("", UserManager.getUid());
        launch();
        assertEquals("LoginController", top().getClass().getSimpleName());
    }
}
