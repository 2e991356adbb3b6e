/*
 * Drives the address book as a user would. Each test logs in and opens the My tab's address list,
 * seeded with two addresses. The tests add, edit, make default, delete and validate addresses,
 * then check both the rows on screen and the backend's addresses table.
 */
package com.velvalia.firecontrol.ui;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvalia.firecontrol.FireTest;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.view.Picker;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends FireTest {

    /** Logs in and opens the address list from the "My" tab. */
    private void addresses() {
        login();
        tab(R.id.rb_user);
        waitForPage("UserController");
        click(R.id.tv_location);
        waitForPage("AddressController");
        waitFor(() -> count(R.id.rv_address) == 2);
    }

    /** Taps id in view from and waits for the address form and its new list of cities. */
    private void form(View from, int id) {
        // Keeps the current options so the wait below sees when the form has loaded a fresh list.
        // The check compares references, so a new list with equal content still counts as new.
        Object old = Picker.getInstance().getCityOptions();
        click(from, id);
        waitForPage("AddAddressController");
        waitFor(() -> Picker.getInstance().getCityOptions() != old);
    }

    private boolean isDefault(int pos) {
        TextView tv = row(R.id.rv_address, pos).findViewById(R.id.tv_defalut);
        // A row is default when its left compound drawable was made from ic_check; the Robolectric
        // shadow records the resource id the drawable came from.
        return shadowOf(tv.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.ic_check;
    }

    @Test
    public void addsAndEditsAnAddressWithTheAreaPicker() {
        addresses();
        assertEquals("辽宁省沈阳市和平区阳光小区1号楼1单元101", text(row(R.id.rv_address, 0), R.id.tv_user_location));
        // The page's own view is passed because tv_add sits on the list page, not in a row.
        form(top().getView(), R.id.tv_add);
        type(R.id.et_name, "王五");
        type(R.id.et_phone, "13700137000");
        type(R.id.et_address, "中山路1号");
        pickCity("辽宁省", "沈阳市", "沈河区");
        assertEquals("辽宁省沈阳市沈河区", text(R.id.tv_city));
        click(R.id.tv_save);
        waitForPage("AddressController");
        waitFor(() -> count(R.id.rv_address) == 3);
        // The new address is the third row, after the two seeded ones. Its text joins province,
        // city, district and detail with no separator.
        assertEquals("辽宁省沈阳市沈河区中山路1号", text(row(R.id.rv_address, 2), R.id.tv_user_location));
        form(row(R.id.rv_address, 2), R.id.tv_edit);
        // The edit form may fill its fields after the page appears, so the test waits for both the
        // name and the area.
        waitFor(() -> "王五".equals(text(R.id.et_name)) && "辽宁省沈阳市沈河区".equals(text(R.id.tv_city)));
        type(R.id.et_name, "王六");
        click(R.id.tv_save);
        waitForPage("AddressController");
        waitFor(() -> "王六".equals(text(row(R.id.rv_address, 2), R.id.tv_user_name)));
        // Index 2 of the backend table is the added address. The size check of 3 shows the edit
        // changed it in place rather than adding a row.
        JsonObject added = server.rows("addresses").get(2);
        assertEquals("王六", added.get("userAddressName").getAsString());
        assertEquals("沈河区", added.get("userAddressArea").getAsString());
        assertEquals(3, server.rows("addresses").size());
    }

    @Test
    public void setsTheDefaultAndDeletesAnAddress() {
        addresses();
        assertTrue(isDefault(0));
        click(row(R.id.rv_address, 1), R.id.tv_defalut);
        // Default moves rather than being added: row 1 gains the check and row 0 loses it.
        waitFor(() -> isDefault(1) && !isDefault(0));
        click(row(R.id.rv_address, 0), R.id.tv_delete);
        waitForToast("删除成功");
        assertEquals(1, count(R.id.rv_address));
        assertEquals("张三（公司）", text(row(R.id.rv_address, 0), R.id.tv_user_name));
        assertEquals(1, server.rows("addresses").size());
        // The address left after the delete is the one made default above, stored as A2 with
        // userAddressDefault 1.
        assertEquals(1, record("addresses", "userAddressId", "A2").get("userAddressDefault").getAsInt());
    }

    @Test
    public void theAddressFormChecksEachField() {
        addresses();
        form(top().getView(), R.id.tv_add);
        // Each save shows only the first failing check, in the order name, phone, phone format,
        // area, detail, so filling one field brings up the next message.
        clickForToast(R.id.tv_save, "收货人不能为空");
        type(R.id.et_name, "王五");
        clickForToast(R.id.tv_save, "联系电话不能为空");
        type(R.id.et_phone, "12345");
        clickForToast(R.id.tv_save, "手机号输入有误");
        type(R.id.et_phone, "13700137000");
        clickForToast(R.id.tv_save, "省市区不能为空");
        pickCity("辽宁省", "沈阳市", "和平区");
        clickForToast(R.id.tv_save, "详细地址不能为空");
        // No save passed every check, so the create endpoint was never called.
        assertEquals(0, server.hits("address/create"));
    }
}
