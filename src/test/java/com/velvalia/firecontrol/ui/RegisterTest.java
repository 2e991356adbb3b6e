/*
 * Robolectric tests of signing up and of resetting a forgotten password against the stub server.
 * They cover the sign-up step and details pages with their field checks, a photo upload, the
 * set-password page that follows, and a login with the new password. toDetails walks the first
 * sign-up step, sending the code and ticking the agreement through the policy dialog. It leaves
 * the details page open.
 */
package com.velvalia.firecontrol.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import com.dravetra.imagepicker.ImagePickerActivity;
import com.velvalia.firecontrol.FireTest;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.UserManager;
import com.velvalia.firecontrol.bean.UserBean;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Register and the forgotten password. */
public class RegisterTest extends FireTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registersThenLogsInWithTheNewPassword() throws Exception {
        toDetails("13700137000");
        click(R.id.iv_photo);
        // Choosing an image in the picker started by the photo tap uploads it, answered by an
        // upload toast.
        pick(started(ImagePickerActivity.class));
        waitForToast("上传成功");
        type(R.id.et_name, "王五");
        // The city picker takes province, city and district, and the field shows them joined.
        pickCity("辽宁省", "沈阳市", "沈河区");
        assertEquals("辽宁省沈阳市沈河区", text(R.id.tv_city));
        type(R.id.et_house, "阳光小区");
        type(R.id.et_building, "2号楼");
        type(R.id.et_unit, "1单元");
        type(R.id.et_room, "301");
        click(R.id.tv_save);
        waitForPage("RegisterSuccessController");
        type(R.id.et_pwd, "pass01");
        click(R.id.tv_save);
        waitForPage("LoginController");
        // Login with the password just set must reach the home page, and the stored user then
        // carries the sign-up details.
        logIn("13700137000", "pass01");
        waitForPage("HomeController");
        UserBean user = UserManager.getUser();
        assertEquals("王五", user.getUserName());
        assertEquals("辽宁省沈阳市沈河区", user.getUserCityName());
        // The four address parts are joined by slashes into the area name.
        assertEquals("阳光小区/2号楼/1单元/301", user.getUserAreaName());
        assertTrue(user.getUserHeadimgurl().startsWith("/Fire/files/upload"));
    }

    @Test
    public void registerStepFormChecks() {
        launch();
        click(R.id.tv_register);
        waitForPage("RegisterStepController");
        clickForToast(R.id.tv_next, "手机号不能为空");
        // Ten digits starting with 2 fail the number format check.
        type(R.id.et_phone, "2380013800");
        clickForToast(R.id.tv_next, "手机号输入有误");
        type(R.id.et_phone, "13800138000");
        clickForToast(R.id.tv_next, "验证码不能为空");
        type(R.id.et_code, "123456");
        // Number and code are filled, so the unticked agreement is what stops the step.
        clickForToast(R.id.tv_next, "请阅读并同意《隐私政策和服务条款》");
        click(R.id.cb);
        // This number already belongs to a registered user, so the step is refused and the page
        // stays.
        clickForToast(R.id.tv_next, "该手机号已注册");
        assertEquals("RegisterStepController", top().getClass().getSimpleName());
    }

    @Test
    public void registerDetailsFormChecks() {
        toDetails("13700137000");
        // The details page checks name, city, house and building in that order, one toast per tap.
        clickForToast(R.id.tv_save, "用户名称不能为空");
        type(R.id.et_name, "王五");
        clickForToast(R.id.tv_save, "所在城市不能为空");
        pickCity("辽宁省", "沈阳市", "和平区");
        clickForToast(R.id.tv_save, "小区不能为空");
        type(R.id.et_house, "阳光小区");
        clickForToast(R.id.tv_save, "楼宇不能为空");
        assertEquals("RegisterController", top().getClass().getSimpleName());
    }

    @Test
    public void resetsForgottenPassword() {
        launch();
        click(R.id.tv_forget);
        waitForPage("ForgetController");
        type(R.id.et_username, "13800138000");
        clickForToast(R.id.bt_code, "发送成功");
        type(R.id.et_code, server.smsCode("13800138000"));
        click(R.id.tv_next);
        waitForPage("ForgetNextController");
        type(R.id.et_pwd, "654321");
        type(R.id.et_re_pwd, "654321");
        click(R.id.tv_save);
        waitForPage("LoginController");
        // The recorded query of the set-password request must not contain the text password.
        assertFalse(server.query("open/login/appSetPassword").contains("password"));
        // After the reset the old password is refused and the new one logs in.
        logIn("13800138000", "123456");
        waitForToast("密码错误");
        logIn("13800138000", "654321");
        waitForPage("HomeController");
    }

    @Test
    public void forgetFormChecks() {
        launch();
        click(R.id.tv_forget);
        waitForPage("ForgetController");
        clickForToast(R.id.tv_next, "手机号不能为空");
        type(R.id.et_username, "1380013800");
        // The number format check is reached here through the code button, while the next button
        // above only met the empty number.
        clickForToast(R.id.bt_code, "手机号输入有误");
        type(R.id.et_username, "13800138000");
        clickForToast(R.id.tv_next, "验证码不能为空");
        clickForToast(R.id.bt_code, "发送成功");
        type(R.id.et_code, server.smsCode("13800138000"));
        click(R.id.tv_next);
        waitForPage("ForgetNextController");
        clickForToast(R.id.tv_save, "密码不能为空");
        type(R.id.et_pwd, "654321");
        type(R.id.et_re_pwd, "654320");
        // Different entries in the two password fields are refused and the page stays.
        clickForToast(R.id.tv_save, "两次输入的密码不一致");
        assertEquals("ForgetNextController", top().getClass().getSimpleName());
    }

    /** From the login page through the first step (code sent, agreement ticked by the policy dialog). */
    private void toDetails(String phone) {
        launch();
        click(R.id.tv_register);
        waitForPage("RegisterStepController");
        type(R.id.et_phone, phone);
        clickForToast(R.id.bt_code, "发送成功");
        type(R.id.et_code, server.smsCode(phone));
        // Tapping the tip opens the policy dialog. Its negative button ticks the agreement box,
        // and the short idle lets that click take effect before the box is checked.
        click(R.id.tv_tip);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertTrue(this.<CheckBox>view(R.id.cb).isChecked());
        click(R.id.tv_next);
        waitForPage("RegisterController");
    }

}
