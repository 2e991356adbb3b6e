/*
 * Robolectric tests of signing in: by password, the form checks on the password and SMS-code
 * pages, and code login for users with and without a password. A user without one sets it on the
 * page that follows, and the new password is then proved by a direct password login.
 */
package com.velvalia.firecontrol.ui;

import com.velvalia.firecontrol.FireTest;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.UserManager;
import com.velvalia.firecontrol.utils.view.CountDownButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends FireTest {

    @Test
    public void logsInWithPassword() {
        login();
        assertEquals("13800138000", UserManager.getUser().getUserTel());
        // The recorded query of the password login must not contain the text password.
        assertFalse(server.query("open/login/appLoginByPassword").contains("password"));
        waitFor(() -> text(R.id.tv_device_num).equals("5"));
    }

    @Test
    public void passwordFormChecks() {
        launch();
        clickForToast(R.id.tv_login, "手机号不能为空");
        // Ten digits fail the number format check.
        type(R.id.et_username, "1380013800");
        clickForToast(R.id.tv_login, "手机号输入有误");
        type(R.id.et_username, "13800138000");
        clickForToast(R.id.tv_login, "密码不能为空");
        assertEquals("LoginController", top().getClass().getSimpleName());
    }

    /** SMS code login, a user with a password: form checks, then straight to the main tabs. */
    @Test
    public void logsInWithCodeAfterFormChecks() {
        launch();
        click(R.id.tv_login_mode);
        waitForPage("LoginCodeController");
        clickForToast(R.id.bt_code, "手机号不能为空");
        type(R.id.et_username, "1234567");
        clickForToast(R.id.bt_code, "手机号输入有误");
        type(R.id.et_username, "13800138000");
        clickForToast(R.id.tv_login, "验证码不能为空");
        // The failed login check leaves the code button enabled; it is checked disabled only after
        // a code is sent.
        assertTrue(view(R.id.bt_code).isEnabled());
        clickForToast(R.id.bt_code, "发送成功");
        type(R.id.et_code, server.smsCode("13800138000"));
        click(R.id.tv_login);
        waitForPage("HomeController");
        assertEquals("U1", UserManager.getUser().getUserId());
    }

    /** SMS code login, a user without a password: the count-down runs, then the password is set. */
    @Test
    public void userWithoutPasswordSetsOneAfterCodeLogin() throws Exception {
        launch();
        click(R.id.tv_login_mode);
        waitForPage("LoginCodeController");
        type(R.id.et_username, "13900139000");
        clickForToast(R.id.bt_code, "发送成功");
        CountDownButton button = view(R.id.bt_code);
        assertFalse(button.isEnabled());
        // Count-down text such as 59 s, a 5 and one more digit, so the wait passes while 50 to 59
        // seconds are left.
        waitFor(() -> button.getText().toString().matches("5\\d s"));
        type(R.id.et_code, server.smsCode("13900139000"));
        click(R.id.tv_login);
        waitForPage("RegisterSuccessController");
        // The page is reached with a toast asking the user to complete a login password.
        assertEquals("请完善登录密码", toast());
        clickForToast(R.id.tv_save, "密码不能为空");
        type(R.id.et_pwd, "abc123");
        click(R.id.tv_save);
        waitForPage("HomeController");
        assertEquals("U2", UserManager.getUser().getUserId());
        assertFalse(server.query("open/login/appSetPassword").contains("password"));
        // A direct request with the new password must answer code 200, showing the server stored
        // it.
        assertTrue(http("open/login/appLoginByPassword?phone=13900139000&password=abc123").contains("\"code\":200"));
    }
}
