/*
 * Robolectric tests of the device screens against the stub server. They cover the home list and
 * its counters, a refresh after a device's state is changed on the server, and a repair request.
 * They also cover binding a new device through two form pages, the required-field checks, a
 * renewal that fails until payment is switched on for tests, and the icons and colours each device
 * state gets. Picker fields are filled by pick, which confirms a dialog's first choice. Colour
 * resources are resolved by color so they compare with a view's current text colour.
 */
package com.velvalia.firecontrol.ui;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvalia.firecontrol.FireTest;
import com.velvalia.firecontrol.R;
import com.xgr.easypay.PaidForTests;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends FireTest {

    @Test
    public void homeShowsDevicesRefreshesAndTakesRepair() {
        login();
        // The wait covers both the header count and the five list rows, so the checks below see a
        // loaded screen.
        waitFor(() -> "5".equals(text(R.id.tv_device_num)) && count(R.id.rv_home) == 5);
        assertEquals("2", text(R.id.tv_normal_num));
        assertEquals("1", text(R.id.tv_alert_num));
        assertEquals("卧室烟感", text(row(R.id.rv_home, 1), R.id.tv_device_name));
        // Changing the server's second device row to the alarm state and pulling to refresh raises
        // the alarm count from 1 to 2.
        server.rows("devices").get(1).addProperty("deviceState", "告警");
        pull(R.id.srf);
        waitFor(() -> "2".equals(text(R.id.tv_alert_num)));
        // Row 1 is device D2, so the single recorded repair carries that id.
        click(row(R.id.rv_home, 1), R.id.tv_repair);
        waitForToast("报修成功");
        List<JsonObject> repairs = server.rows("repairs");
        assertEquals(1, repairs.size());
        assertEquals("D2", repairs.get(0).get("deviceId").getAsString());
    }

    @Test
    public void bindsDeviceAndHomeListShowsIt() {
        login();
        click(R.id.tv_device);
        waitForPage("DeviceStepController");
        type(R.id.et_num1, "SN20009");
        type(R.id.et_num2, "89869999");
        click(R.id.tv_save);
        waitForPage("DeviceController");
        type(R.id.et_device_name, "阳台燃气");
        pick(R.id.tv_city);
        pick(R.id.tv_source);
        type(R.id.et_house, "阳光小区");
        type(R.id.et_building, "1号楼");
        type(R.id.et_unit, "1单元");
        type(R.id.et_room, "101");
        // Save on the second page binds the device and returns to the home page, where it becomes
        // the sixth row.
        clickForToast(R.id.tv_save, "绑定成功");
        waitForPage("HomeController");
        waitFor(() -> "6".equals(text(R.id.tv_device_num)) && count(R.id.rv_home) == 6);
        View added = row(R.id.rv_home, 5);
        assertEquals("阳台燃气", text(added, R.id.tv_device_name));
        // The address is the first city choice followed by the four typed parts joined by slashes.
        assertEquals("辽宁省沈阳市和平区阳光小区/1号楼/1单元/101", text(added, R.id.tv_device_address));
        // The server's sixth device row stores deviceFrom as 1 for the source picked here.
        assertEquals("1", server.rows("devices").get(5).get("deviceFrom").getAsString());
    }

    @Test
    public void bindChecksFieldsAndRefusesBoundSerial() {
        login();
        click(R.id.tv_device);
        waitForPage("DeviceStepController");
        clickForToast(R.id.tv_save, "设备序列号不能为空");
        type(R.id.et_num1, "SN10001");
        clickForToast(R.id.tv_save, "设备通讯卡号不能为空");
        type(R.id.et_num2, "89860001");
        // SN10001 is already bound, so the save is refused with a toast and the app goes back to
        // the home page.
        clickForToast(R.id.tv_save, "该设备已经绑定");
        waitForPage("HomeController");
        click(R.id.tv_device);
        type(R.id.et_num1, "SN20009");
        type(R.id.et_num2, "89869999");
        click(R.id.tv_save);
        waitForPage("DeviceController");
        pick(R.id.tv_city);
        // Leaving and reopening the second page gives a fresh form, which the loop below checks
        // from its first field.
        click(R.id.iv_back);
        click(R.id.tv_save);
        waitForPage("DeviceController");
        // each empty field in turn; the city picked on the page left before does not count here
        int[] fields = {R.id.et_device_name, R.id.tv_city, R.id.tv_source, R.id.et_house, R.id.et_building, R.id.et_unit, R.id.et_room};
        String[] names = {"设备名称", "所在城市", "设备来源", "小区", "楼宇", "单元", "房间"};
        // Each tap must report the first field still empty, so the arrays follow the page's check
        // order. Filling that field, by typing 1 or by picking, moves the next tap on to the next
        // field.
        for (int i = 0; i < fields.length; i++) {
            clickForToast(R.id.tv_save, names[i] + "不能为空");
            if (view(fields[i]) instanceof EditText) type(fields[i], "1");
            else pick(fields[i]);
        }
    }

    @Test
    public void renewsDeviceUntilWeChatPay() {
        login();
        click(R.id.tv_home2);
        waitForPage("Home2Controller");
        waitFor(() -> count(R.id.rv_home) == 5);
        click(row(R.id.rv_home, 3), R.id.tv_pay);
        waitForPage("PayController");
        assertEquals("书房烟感", text(R.id.tv_device_name));
        assertEquals("¥60.00元/年", text(R.id.tv_price));
        // Row 3's device expires five days from today.
        assertEquals("您的设备于" + LocalDate.now().plusDays(5) + "到期，请续费后继续使用", text(R.id.tv_time));
        // With payment off the tap fails and the pay page stays on top.
        clickForToast(R.id.tv_pay, "支付失败:微信支付不可用");
        assertEquals("PayController", top().getClass().getSimpleName());
        // Payment is switched on for one tap only; the finally block switches it off again even if
        // that tap fails.
        PaidForTests.set(true);
        try {
            clickForToast(R.id.tv_pay, "支付成功");
        } finally {
            PaidForTests.set(false);
        }
        waitForPage("Home2Controller");
        click(R.id.iv_back);
        tab(R.id.rb_user);
        click(R.id.tv_pay);
        waitForPage("PayListController");
        // The list then holds four records, newest first, so the renewal just paid is row 0.
        waitFor(() -> count(R.id.rv_pay) == 4);
        View newest = row(R.id.rv_pay, 0);
        assertEquals("书房烟感", text(newest, R.id.tv_device_type));
        assertEquals("¥60.00", text(newest, R.id.tv_pay_price));
    }

    @Test
    public void deviceRowsShowStateAndExpiry() {
        login();
        waitFor(() -> count(R.id.rv_home) == 5);
        // Rows 0, 1 and 2 are online, offline and alarm. The first two share one card background
        // and the alarm row has its own.
        int[] tips = {R.drawable.ic_online_tip, R.drawable.ic_offline_tip, R.drawable.ic_alret_tip};
        int[] cards = {R.drawable.shape_home3, R.drawable.shape_home3, R.drawable.shape_home};
        for (int i = 0; i < 3; i++) {
            View r = row(R.id.rv_home, i);
            assertEquals(tips[i], shadowOf(((ImageView) r.findViewById(R.id.iv_tip)).getDrawable()).getCreatedFromResId());
            assertEquals(cards[i], shadowOf(r.findViewById(R.id.ll_card).getBackground()).getCreatedFromResId());
        }
        // On the home page the normal expiry row uses a6 and home_sim_normal, while the row near
        // expiry asks for renewal in home_alert for both texts. The second tab's page shows the
        // same rows in other colours.
        assertExpiry(row(R.id.rv_home, 3), "到期", R.color.a6, R.color.home_sim_normal);
        assertExpiry(row(R.id.rv_home, 4), "到期，请及时续费", R.color.home_alert, R.color.home_alert);
        click(R.id.tv_home2);
        waitForPage("Home2Controller");
        waitFor(() -> count(R.id.rv_home) == 5);
        assertExpiry(row(R.id.rv_home, 3), "到期", R.color.c999, R.color.normal_color);
        assertExpiry(row(R.id.rv_home, 4), "到期，请及时续费", R.color.alert_color, R.color.alert_color);
        TextView alarm = row(R.id.rv_home, 2).findViewById(R.id.tv_status);
        assertEquals(color(R.color.alert_color), alarm.getCurrentTextColor());
        // The status dot is the left compound drawable, index 0 of getCompoundDrawables.
        assertEquals(R.drawable.shape_point_red, shadowOf(alarm.getCompoundDrawables()[0]).getCreatedFromResId());
        TextView online = row(R.id.rv_home, 0).findViewById(R.id.tv_status);
        assertEquals(color(R.color.normal_color), online.getCurrentTextColor());
        assertEquals(R.drawable.shape_point_black, shadowOf(online.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    /** The row's expiry notice ends with the tail, in the time colour; the SIM state in its colour. */
    private void assertExpiry(View row, String tail, int timeColor, int simColor) {
        TextView time = row.findViewById(R.id.tv_time);
        assertTrue(time.getText().toString().endsWith(tail));
        assertEquals(color(timeColor), time.getCurrentTextColor());
        assertEquals(color(simColor), ((TextView) row.findViewById(R.id.tv_device_status)).getCurrentTextColor());
    }

    /**
     * Resolves a colour resource to its ARGB value so it can be compared with getCurrentTextColor.
     */
    private int color(int res) {
        return ContextCompat.getColor(activity, res);
    }

    /** Opens the picker of the view id (once its data is loaded) and takes its first choice. */
    private void pick(int id) {
        // waitFor repeats this lambda until it returns true. Each try taps the field and confirms
        // any showing dialog that has tv_ok. The loop ends once the field shows text, so a tap
        // made before the picker's data is loaded is simply tried again.
        waitFor(() -> {
            view(id).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.tv_ok) != null) d.findViewById(R.id.tv_ok).performClick();
            return !text(id).isEmpty();
        });
    }
}
