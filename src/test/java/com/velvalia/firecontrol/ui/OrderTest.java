/*
 * Robolectric tests of the shop orders, refunds and recharge records reached from the My tab, run
 * against the stub server. They cover list tabs by state, the cancel, pay, refund and confirm
 * actions from list and detail, and each state's label, colour and buttons. They also cover paging
 * with a failed page retried. Actions that need confirming go through act or confirm. Results are
 * checked both on screen and in the server's records through state and record.
 */
package com.velvalia.firecontrol.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvalia.firecontrol.FireTest;
import com.velvalia.firecontrol.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends FireTest {

    /** Logs in and follows the "My" tab's link to its page. */
    private void open(int link, String page) {
        login();
        tab(R.id.rb_user);
        waitForPage("UserController");
        click(link);
        waitForPage(page);
    }

    /** Taps the confirm dialog's "确定". */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the button click posts before the test waits for
        // its toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a row's button, confirms the dialog it opens and waits for the result toast.
     */
    private void act(int pos, int button, String toast) {
        click(row(R.id.rv_order, pos), button);
        confirm();
        waitForToast(toast);
    }

    private void showTab(int i, int rows) {
        // The wait on the row count makes sure the selected state's rows are shown before rows are
        // read.
        this.<TabLayout>view(R.id.tablayout).getTabAt(i).select();
        waitFor(() -> count(R.id.rv_order) == rows);
    }

    private int state(String orderId) {
        // Reads an order's numeric state from the server's orders table by its id.
        return record("orders", "mallOrderId", orderId).get("mallOrderState").getAsInt();
    }

    private int color(int id) {
        return ContextCompat.getColor(activity, id);
    }

    @Test
    public void listsOrdersByStateAndCancelsPaysRefundsAndConfirms() {
        open(R.id.tv_wait_pay, "OrderController");
        // The unpaid tab holds one order; its second button pays, which fails while WeChat pay is
        // unavailable.
        waitFor(() -> count(R.id.rv_order) == 1);
        click(row(R.id.rv_order, 0), R.id.tv_btn2);
        waitForToast("支付失败:微信支付不可用");
        act(0, R.id.tv_btn1, "取消订单成功");
        // A cancelled order leaves the unpaid tab, so the list empties.
        waitFor(() -> count(R.id.rv_order) == 0);
        showTab(2, 3);
        // A refund request keeps the order in this tab but relabels row 2.
        act(2, R.id.tv_btn1, "申请退款成功");
        waitFor(() -> text(row(R.id.rv_order, 2), R.id.tv_order_state).equals("退款中"));
        act(0, R.id.tv_btn2, "确认收货成功");
        // Confirming receipt on row 0 moves that order out of the tab, leaving two rows.
        waitFor(() -> count(R.id.rv_order) == 2);
        showTab(3, 2);
        assertEquals("防烟面罩", text(row(R.id.rv_order, 0), R.id.tv_name));
        // In the server the cancelled O3 has state 0, the received O4 state 1, and O6 has a refund
        // in state 1.
        assertEquals(0, state("O3"));
        assertEquals(1, state("O4"));
        assertEquals(1, record("refunds", "orderId", "O6").get("refundState").getAsInt());
    }

    @Test
    public void orderDetailPaysCancelsRefundsConfirmsAndCopiesTheCourierNumber() {
        open(R.id.tv_order, "OrderController");
        waitFor(() -> count(R.id.rv_order) == 6);
        click(row(R.id.rv_order, 0), R.id.ll_order);
        waitFor(() -> "待付款".equals(text(R.id.tv_order_state)));
        clickForToast(R.id.tv_put, "支付失败:微信支付不可用");
        click(R.id.tv_cancel);
        confirm();
        waitForToast("取消订单成功");
        waitForPage("OrderController");
        click(row(R.id.rv_order, 1), R.id.ll_order);
        // The label and the courier number are separated by four spaces; only the number goes to
        // the clipboard.
        waitFor(() -> "快递单号    SF1000000002".equals(text(R.id.tv_kddh)));
        clickForToast(R.id.tv_copy, "复制成功");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1000000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.tv_cancel);
        confirm();
        waitForToast("申请退款成功");
        waitForPage("OrderController");
        click(row(R.id.rv_order, 3), R.id.ll_order);
        waitFor(() -> "待收货".equals(text(R.id.tv_order_state)));
        click(R.id.tv_put);
        confirm();
        waitForToast("确认收货成功");
        waitForPage("OrderController");
        assertEquals(0, state("O3"));
        assertEquals(1, record("refunds", "orderId", "O4").get("refundState").getAsInt());
        assertEquals(1, state("O6"));
    }

    @Test
    public void eachOrderStateShowsItsLabelAndActionsInListAndDetail() {
        // Seed orders newest first: O3 unpaid, O4 and O6 sent, O5 sent with a refund, O2 done, O1 cancelled.
        String[] labels = {"待付款", "待签收", "退款中", "待签收", "已完成", "已取消"};
        String[] details = {"待付款", "待收货", "退款中", "待收货", "已完成", "已取消"};
        String[] actions = {"取消订单付款", "申请退款确认收货", "", "申请退款确认收货", "", ""};
        int[] colors = {R.color.alert_color, R.color.theme, R.color.theme, R.color.theme, R.color.c999, R.color.c999};
        open(R.id.tv_order, "OrderController");
        waitFor(() -> count(R.id.rv_order) == 6);
        for (int i = 0; i < 6; i++) {
            View row = row(R.id.rv_order, i);
            TextView state = row.findViewById(R.id.tv_order_state);
            assertEquals(labels[i], state.getText().toString());
            assertEquals(color(colors[i]), state.getCurrentTextColor());
            // A row's actions are its two button labels joined, or empty when its button bar is
            // hidden.
            assertEquals(actions[i], row.findViewById(R.id.ll_order_op).getVisibility() == View.VISIBLE ? text(row, R.id.tv_btn1) + text(row, R.id.tv_btn2) : "");
            click(row, R.id.ll_order);
            String detail = details[i];
            waitFor(() -> detail.equals(text(R.id.tv_order_state)));
            // The detail page shows the same actions through tv_cancel and tv_put.
            assertEquals(actions[i], view(R.id.ll_op).getVisibility() == View.VISIBLE ? text(R.id.tv_cancel) + text(R.id.tv_put) : "");
            // Only the unpaid and the cancelled orders have no courier number.
            assertEquals(i != 0 && i != 5, view(R.id.ll_kd).getVisibility() == View.VISIBLE);
            click(R.id.iv_back);
            waitForPage("OrderController");
        }
    }

    @Test
    public void ordersPageEndAndRefreshBackToPageOne() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Five more orders on top of the six seeded make 11, one more than the first page of
            // 10.
            http("order/create?userId=U1&addressId=A1&commodityData=" + URLEncoder.encode("[{\"commodityId\":\"G12\",\"number\":1}]", "UTF-8"));
        }
        open(R.id.tv_order, "OrderController");
        waitFor(() -> count(R.id.rv_order) == 10);
        failedPageComesInOnRetry(R.id.rv_order, 11);
        // The oldest order, the cancelled one, comes last at row 10.
        assertEquals("已取消", text(row(R.id.rv_order, 10), R.id.tv_order_state));
        row(R.id.rv_order, 0);
        // After the paging above, the order list was requested twice. The pull refresh makes a
        // third request and shows page one again.
        assertEquals(2, server.hits("order/list"));
        pull(R.id.srf);
        waitFor(() -> count(R.id.rv_order) == 10);
        assertEquals(3, server.hits("order/list"));
    }

    @Test
    public void refundsListByStateAndOpensARefund() throws Exception {
        // Adding a refund for O4 gives three refunds, listed with the three labels below.
        http("mallRefund/create?userId=U1&orderId=O4&refundState=1");
        open(R.id.tv_out_price, "OutOrderController");
        waitFor(() -> count(R.id.rv_order) == 3);
        String[] states = {"未处理", "处理中", "已拒绝"};
        int[] colors = {R.color.alert_color, R.color.theme, R.color.c999};
        for (int i = 0; i < 3; i++) {
            TextView state = row(R.id.rv_order, i).findViewById(R.id.tv_order_state);
            assertEquals(states[i], state.getText().toString());
            assertEquals(color(colors[i]), state.getCurrentTextColor());
        }
        assertEquals("防烟面罩", text(row(R.id.rv_order, 0), R.id.tv_name));
        assertEquals("x3", text(row(R.id.rv_order, 0), R.id.tv_num));
        click(row(R.id.rv_order, 1), R.id.ll_order);
        waitForPage("OutOrderDetailController");
        waitFor(() -> "可燃气体报警器".equals(text(R.id.tv_name)));
        assertEquals("处理中", text(R.id.tv_order_state));
        assertEquals("张三", text(R.id.tv_user_name));
        // Row 1's refund belongs to order O5, whose number the detail page shows after its label
        // and four spaces.
        assertEquals("订单编号    " + record("orders", "mallOrderId", "O5").get("mallOrderNumber").getAsString(), text(R.id.tv_order_no));
    }

    @Test
    public void rechargeRecordsArePaged() throws Exception {
        // i % 5 + 1 spreads the ten records over D2, D3, D4, D5, D1 and then the same five again.
        for (int i = 1; i <= 10; i++) http("securityDeviceRechargeRecord/create?userId=U1&deviceId=D" + (i % 5 + 1));
        open(R.id.tv_pay, "PayListController");
        waitFor(() -> count(R.id.rv_pay) == 10);
        failedPageComesInOnRetry(R.id.rv_pay, 12);
        View c1 = row(R.id.rv_pay, 11);
        assertEquals("客厅烟感", text(c1, R.id.tv_device_type));
        assertEquals("89860001", text(c1, R.id.tv_pay_num));
        assertEquals("¥60.00", text(c1, R.id.tv_pay_price));
        // Rows 11 and 10 hold C1 and C2, the oldest records, at the end of the list.
        assertEquals("C1", text(c1, R.id.tv_pay_order));
        assertEquals("C2", text(row(R.id.rv_pay, 10), R.id.tv_pay_order));
        // back from the background: page 1 again
        controller.pause().resume();
        // The third page request is page one after resume, which brings the list back to 10.
        waitFor(() -> server.hits("securityDeviceRechargeRecord/page") == 3 && count(R.id.rv_pay) == 10);
    }

    @Test
    public void refundsArePaged() {
        for (int i = 0; i < 9; i++) {
            // deepCopy keeps each added refund separate from the first one, so setting refundId
            // changes only the copy.
            JsonObject refund = server.rows("refunds").get(0).deepCopy();
            refund.addProperty("refundId", "FX" + i);
            server.rows("refunds").add(refund);
        }
        open(R.id.tv_out_price, "OutOrderController");
        // Nine copies on top of the seeded refunds make the 11 rows expected below: a full first
        // page and one more row.
        waitFor(() -> count(R.id.rv_order) == 10);
        failedPageComesInOnRetry(R.id.rv_order, 11);
    }
}
