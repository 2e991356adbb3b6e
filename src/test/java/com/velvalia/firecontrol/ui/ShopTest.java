/*
 * Robolectric tests of the shop flow against the test server held by FireTest: the goods list and
 * its paging, the goods page, the quantity sheet, the order page with its address, and the order
 * detail after a payment that cannot finish. Each test starts with shop(), which logs in and waits
 * for the first ten goods. It then reaches each page by tapping, and waits on page names and texts
 * rather than on timing. The helpers must run in order: openGoods needs the list, sheet() needs a
 * goods page, and putOrderPage needs the view that sheet() returned. Assertions also read the
 * server's stored rows and hit counts to check what reached it.
 */
package com.velvalia.firecontrol.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravetra.imagepicker.ImageViewerActivity;
import com.velvalia.firecontrol.FireTest;
import com.velvalia.firecontrol.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends FireTest {

    /** Logs in, opens the shop tab and waits for its first page of goods. */
    private void shop() {
        login();
        tab(R.id.rb_shop);
        waitForPage("ShopController");
        waitFor(() -> count(R.id.rv_shop) == 10);
    }

    /**
     * Taps the card in row pos and waits for the goods page. Waiting for the expected name, and
     * not just the page, makes sure the goods detail has arrived before the caller reads prices or
     * stock.
     */
    private void openGoods(int pos, String name) {
        click(row(R.id.rv_shop, pos), R.id.card_shop);
        waitForPage("GoodsController");
        waitFor(() -> text(R.id.tv_name).equals(name));
    }

    /** Taps "buy" and returns the quantity sheet's view. */
    private View sheet() {
        click(R.id.tv_pay);
        // The sheet is a dialog, so its views are reached through the newest dialog's window
        // rather than the page. Callers must use the returned view to reach its buttons.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private void putOrderPage(View sheet) {
        click(sheet, R.id.tv_pay_shop);
        waitForPage("PutOrderController");
    }

    @Test
    public void buysGoodsFromTheSecondPageWithTheDefaultAddress() {
        shop();
        // The returned row is unused. Asking for row 9, the last of the first page, brings it into
        // view, and the wait below expects the list to grow from 10 to 12 rows.
        row(R.id.rv_shop, 9);
        waitFor(() -> count(R.id.rv_shop) == 12);
        // Row 10 is the first goods of the second page.
        openGoods(10, "水基灭火器 3L");
        assertEquals("¥118.00", text(R.id.tv_price));
        assertEquals("22件", text(R.id.tv_num));
        assertEquals(1, ((ViewPager) this.<ViewGroup>view(R.id.banner_goods).getChildAt(0)).getAdapter().getCount());
        WebView web = (WebView) this.<ViewGroup>view(R.id.fl_des).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/Fire/html/commodity/G11"));
        // The quantity starts at 1, so the two taps below make it 3.
        View sheet = sheet();
        sheet.findViewById(R.id.tv_plus).performClick();
        sheet.findViewById(R.id.tv_plus).performClick();
        putOrderPage(sheet);
        waitFor(() -> text(R.id.tv_user_name).equals("张三"));
        // 3 × ¥118.00 = ¥354.00.
        assertEquals("¥354.00", text(R.id.tv_all_price));
        click(R.id.tv_put);
        waitForPage("OrderDetailController");
        // Payment cannot finish in the test, so the order is left awaiting payment.
        waitForToast("支付失败:微信支付不可用");
        waitFor(() -> text(R.id.tv_order_state).equals("待付款"));
        assertEquals("x3", text(R.id.tv_num));
        // Stock falls from 22 to 19, the 3 ordered, even though the order is unpaid.
        assertEquals(19, record("commodities", "mallCommodityId", "G11").get("mallCommodityStock").getAsInt());
        // The new order is expected as row 6 of the stored orders, and its receiver A1 is the
        // default address shown on the order page.
        assertEquals("A1", server.rows("orders").get(6).get("mallOrderReceiverId").getAsString());
    }

    @Test
    public void goodsPagesEndAndRefreshBackToPageOne() {
        shop();
        // After this helper the list is expected to hold all 12 rows.
        failedPageComesInOnRetry(R.id.rv_shop, 12);
        assertEquals("烟感电池 9V", text(row(R.id.rv_shop, 11), R.id.tv_device_name));
        // Going back to the top must not ask for another page, so the hit count stays at 2, one
        // for each page.
        row(R.id.rv_shop, 0);
        assertEquals(2, server.hits("commodity/page"));
        // A pull refresh loads page one again: one more hit, and the list shrinks back to 10 rows.
        pull(R.id.srf);
        waitFor(() -> count(R.id.rv_shop) == 10);
        assertEquals(3, server.hits("commodity/page"));
    }

    @Test
    public void zeroStockOpensNoSheetAndTheQuantityStaysWithinStock() {
        shop();
        openGoods(2, "灭火毯 1.2m");
        assertEquals("0件", text(R.id.tv_num));
        Dialog before = ShadowDialog.getLatestDialog();
        // With zero stock the buy button only shows a toast. Comparing the newest dialog before
        // and after shows that no sheet was opened.
        clickForToast(R.id.tv_pay, "暂无库存");
        assertSame(before, ShadowDialog.getLatestDialog());
        click(R.id.iv_back);
        openGoods(8, "家庭消防急救箱");
        View sheet = sheet();
        TextView num = sheet.findViewById(R.id.tv_num);
        // Twenty taps up stop at 15, the stock of this goods. Twenty taps down stop at 1, never 0.
        for (int i = 0; i < 20; i++) sheet.findViewById(R.id.tv_plus).performClick();
        assertEquals("15", num.getText().toString());
        for (int i = 0; i < 20; i++) sheet.findViewById(R.id.tv_sub).performClick();
        assertEquals("1", num.getText().toString());
    }

    @Test
    public void buyBeforeTheGoodsLoadOpensNoSheet() {
        shop();
        // Offline, the goods page opens but its detail never loads, so buying must open no sheet.
        online(false);
        click(row(R.id.rv_shop, 0), R.id.card_shop);
        waitForPage("GoodsController");
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.tv_pay);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anOrderNeedsAnAddress() {
        // Emptying the address table before login leaves the order page with no default address.
        server.rows("addresses").clear();
        shop();
        openGoods(0, "家用干粉灭火器 2kg");
        putOrderPage(sheet());
        waitFor(() -> text(R.id.tv_user_name).equals("暂无收货地址可用"));
        clickForToast(R.id.tv_put, "请设置收货地址");
        // The refusal happens on the device; no order request reaches the server.
        assertEquals(0, server.hits("order/create"));
    }

    @Test
    public void ordersToAnAddressPickedFromTheList() {
        shop();
        openGoods(0, "家用干粉灭火器 2kg");
        putOrderPage(sheet());
        waitFor(() -> text(R.id.tv_user_name).equals("张三"));
        click(R.id.rl_address);
        waitForPage("AddressController");
        // The list shows the two stored addresses; row 1 is the one stored as A2.
        waitFor(() -> count(R.id.rv_address) == 2);
        click(row(R.id.rv_address, 1), R.id.ll_item);
        waitForPage("PutOrderController");
        assertEquals("张三（公司）", text(R.id.tv_user_name));
        click(R.id.tv_put);
        waitForPage("OrderDetailController");
        waitFor(() -> text(R.id.tv_user_name).equals("张三（公司）"));
        // The receiver id of the new order row follows the pick: A2 instead of the default A1.
        assertEquals("A2", server.rows("orders").get(6).get("mallOrderReceiverId").getAsString());
    }

    @Test
    public void goodsBannerImageOpensTheViewerAtThatImage() {
        shop();
        openGoods(1, "独立式烟雾报警器");
        ViewPager banner = (ViewPager) this.<ViewGroup>view(R.id.banner_goods).getChildAt(0);
        // The pager holds one child per image once both images have loaded.
        waitFor(() -> banner.getChildCount() == 2);
        // Passing false skips the scroll animation, so the page switches at once.
        banner.setCurrentItem(1, false);
        banner.getChildAt(1).performClick();
        // Robolectric records the started intent but does not open the viewer, so the test builds
        // the viewer itself from that intent to check which image it opens at.
        Intent intent = started(ImageViewerActivity.class);
        assertEquals(Arrays.asList("/Fire/files/goods-blue.png", "/Fire/files/goods-green.png"), intent.getStringArrayListExtra("urls"));
        Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getCurrentItem());
    }
}
