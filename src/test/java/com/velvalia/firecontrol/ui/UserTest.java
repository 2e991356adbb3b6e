/*
 * Robolectric tests of the My tab: the profile it shows, the repair call, and the links to the
 * order, payment, address and refund pages. They also cover editing the profile with a new photo
 * and city, the address picker filled from the logged-in user, and logout. myTab() logs in and
 * waits until both the profile and the repair phone are shown, so tests that use it can read those
 * texts at once. Photo checks go by pixel color through isRed, which needs real bitmaps and so
 * only works under native graphics.
 */
package com.velvalia.firecontrol.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetra.imagepicker.ImagePickerActivity;
import com.velvalia.firecontrol.FireTest;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.UserManager;
import com.velvalia.firecontrol.view.Picker;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserTest extends FireTest {

    /** Logs in, opens the "My" tab and waits for the profile and the repair phone. */
    private void myTab() {
        login();
        tab(R.id.rb_user);
        waitForPage("UserController");
        // Waiting on both texts together keeps the test from reading one before it has been
        // filled.
        waitFor(() -> !text(R.id.tv_user_name).isEmpty() && !text(R.id.tv_phone).isEmpty());
    }

    @Test
    public void myTabShowsTheProfileCallsTheRepairPhoneAndLinksThePages() {
        myTab();
        assertEquals("张三", text(R.id.tv_user_name));
        assertEquals("13800138000", text(R.id.tv_user_phone));
        assertEquals("辽宁省沈阳市和平区阳光小区/1号楼/1单元/101", text(R.id.tv_user_location));
        // The permission is granted first, since placing a call needs it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.ll_phone);
        // A one-element array lets the lambda store the intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] call = new Intent[1];
        waitFor(() -> (call[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CALL, call[0].getAction());
        assertEquals("tel:400-800-1190", call[0].getDataString());
        // links and pages are paired by index. The first four all open the order list, and link i
        // is expected to select tab i.
        int[] links = {R.id.tv_order, R.id.tv_wait_pay, R.id.tv_revice, R.id.tv_complete, R.id.tv_pay, R.id.tv_location, R.id.tv_out_price};
        String[] pages = {"OrderController", "OrderController", "OrderController", "OrderController", "PayListController", "AddressController", "OutOrderController"};
        for (int i = 0; i < links.length; i++) {
            click(links[i]);
            waitForPage(pages[i]);
            if (i < 4) assertEquals(i, this.<TabLayout>view(R.id.tablayout).getSelectedTabPosition());
            // Going back after each link returns to the My page before the next tap.
            activity.onBackPressed();
            waitForPage("UserController");
        }
    }

    /**
     * Native graphics give bitmaps real pixels, which isRed needs to tell the new photo from the
     * old one.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editsNamePhotoCityAndAddressAndSaves() throws Exception {
        myTab();
        click(R.id.tv_edit);
        waitForPage("UserInfoController");
        assertEquals("阳光小区", text(R.id.et_house));
        waitFor(() -> text(R.id.tv_city).equals("辽宁省沈阳市和平区"));
        click(R.id.iv_photo);
        // The picker is reached through the intent that the photo tap started. The chosen image is
        // then uploaded, and the page is expected to show it in red.
        pick(started(ImagePickerActivity.class));
        waitForToast("上传成功");
        ImageView photo = view(R.id.iv_photo);
        waitFor(() -> isRed(photo.getDrawable()));
        pickCity("辽宁省", "沈阳市", "沈河区");
        assertEquals("辽宁省沈阳市沈河区", text(R.id.tv_city));
        type(R.id.et_name, "李四");
        type(R.id.et_house, "幸福里");
        type(R.id.et_room, "502");
        click(R.id.tv_save);
        waitForToast("保存成功");
        waitForPage("UserController");
        waitFor(() -> text(R.id.tv_user_name).equals("李四"));
        // Building 1号楼 and unit 1单元 stay as they were, since only house and room were typed.
        assertEquals("辽宁省沈阳市沈河区幸福里/1号楼/1单元/502", text(R.id.tv_user_location));
        // The My page shows the new photo as well.
        waitFor(() -> isRed(this.<ImageView>view(R.id.iv_user).getDrawable()));
    }

    @Test
    public void pickerPrefillsTheUsersHouseBuildingUnitAndRoom() {
        // Only login, no page: the picker is tested directly against the logged-in user.
        login();
        TextView[] tv = new TextView[5];
        for (int i = 0; i < 5; i++) tv[i] = new TextView(activity);
        // Read together, the first four views are expected to give city, house, building and unit,
        // and the fifth the room number.
        Picker.getInstance().init(this, activity, tv[0], tv[1], tv[2], tv[3], tv[4], UserManager.getUser());
        // The test waits on the room, the last of the five views, before reading the rest.
        waitFor(() -> "101".equals(tv[4].getText().toString()));
        assertEquals("辽宁省沈阳市和平区阳光小区1号楼1单元", "" + tv[0].getText() + tv[1].getText() + tv[2].getText() + tv[3].getText());
        // getRoom() gives the room's id, E1111, not its shown number 101.
        assertEquals("E1111", Picker.getInstance().getRoom());
    }

    /**
     * The center pixel stands for the whole image. Anything other than a BitmapDrawable, such as a
     * placeholder shape, counts as not red.
     */
    private static boolean isRed(Drawable d) {
        if (!(d instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // A pure red center pixel 0xFFFF0000 passes; a grey one such as 0xFF808080 fails on the
        // red test.
        return Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60;
    }

    @Test
    public void logsOutOnlyAfterConfirming() {
        myTab();
        // Login set the push alias to the user id.
        assertEquals("U1", JPushInterface.getAlias(activity));
        click(R.id.tv_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 600 ms of idle time covers any delayed page change before the test checks that the My
        // page is still on top.
        idleFor(600);
        assertEquals("UserController", top().getClass().getSimpleName());
        // Here the negative button is the one that logs out and clears the alias.
        click(R.id.tv_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForPage("LoginController");
        assertNull(JPushInterface.getAlias(activity));
        // A fresh launch after logout opens the login page, so the session was not kept.
        launch();
        waitForPage("LoginController");
    }
}
