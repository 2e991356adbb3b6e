/*
 * Robolectric tests of the base library as the app uses it. They cover the debug sheet that
 * switches the server base URL, the network interceptor that applies the stored base URL, the
 * offline check before requests, the bottom-tab page, and the default recycler-view page with a
 * toolbar. The URL-sheet tests open the sheet with sheet(), read entries through item() and
 * checked(), and add entries with add(). A restart from the sheet stores the checked URL and
 * relaunches RootActivity. Tab, Page, Tabs, Row, Rows and ListActivity are minimal subclasses that
 * drive the base classes on their own, hosted by a bare activity.
 */
package com.welbevia.lib_base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.OkGo;
import com.velvalia.firecontrol.FireTest;
import com.velvalia.firecontrol.ui.root.RootActivity;
import com.welbevia.lib_base.adapter.BaseMAdapter;
import com.welbevia.lib_base.adapter.BaseViewHolder;
import com.welbevia.lib_base.base.basic.Base;
import com.welbevia.lib_base.base.basic.BaseActivity;
import com.welbevia.lib_base.base.basic.BaseChancellor;
import com.welbevia.lib_base.base.solo.BaseController;
import com.welbevia.lib_base.base.solo.EmptyController;
import com.welbevia.lib_base.base.solo.bottom.BaseBottomController;
import com.welbevia.lib_base.base.solo.bottom.IBottomTabBean;
import com.welbevia.lib_base.debug.UrlServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fireserver.FireServer;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LibBaseTest extends FireTest {

    /** Opens the base-URL sheet over the page on top and returns its radio group. */
    private RadioGroup sheet(String... urls) {
        FragmentManager fm = activity.getSupportFragmentManager();
        UrlServer.show(fm, urls);
        // The sheet is a fragment; idling lets it attach so its view can be found under the tag
        // debug.
        idleFor(100);
        return fm.findFragmentByTag("debug").getView().findViewById(R.id.rg);
    }

    private static String item(RadioGroup rg, int i) {
        return ((RadioButton) rg.getChildAt(i)).getText().toString();
    }

    private static String checked(RadioGroup rg) {
        // Needs a checked entry. With none, the id is -1, the lookup returns null and the call on
        // it fails.
        return ((RadioButton) rg.findViewById(rg.getCheckedRadioButtonId())).getText().toString();
    }

    /**
     * Types url into the add field and taps add, as a user would.
     */
    private void add(RadioGroup rg, String url) {
        ((EditText) rg.getRootView().findViewById(R.id.et_add)).setText(url);
        rg.getRootView().findViewById(R.id.bt_add).performClick();
    }

    @Test
    public void urlSheetAddsDeletesAndRestartsWithTheCheckedUrl() throws Exception {
        // A second test server with the same seed data. Port 0 lets the system pick a free port,
        // read back through port().
        FireServer other = FireServer.start(0, new File("stubs/server/seed.json"));
        String first = UrlServer.get(), second = "http://127.0.0.1:" + other.port();
        launch();
        // The stored URL is among the given ones, so it is the checked entry and the title names
        // it.
        RadioGroup rg = sheet("http://10.0.0.1:81", first);
        assertEquals(first, checked(rg));
        assertEquals("当前IP:" + first, ((TextView) rg.getRootView().findViewById(R.id.tv_title)).getText().toString());
        add(rg, second);
        // Long-pressing an unchecked entry asks before deleting it; in this dialog the negative
        // button confirms.
        rg.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        // The first entry is gone, leaving the stored URL and the added one, in that order.
        assertEquals(Arrays.asList(first, second), Arrays.asList(item(rg, 0), item(rg, 1)));
        rg.getChildAt(1).performClick();
        rg.getRootView().findViewById(R.id.bt_restart).performClick();
        idleFor(200);
        // Restarting stores the checked entry as the new base URL and starts RootActivity again.
        assertEquals(second, UrlServer.get());
        Intent relaunch = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), relaunch.getComponent().getClassName());
        login();
        // The login after the restart reaches only the second server.
        assertEquals(1, other.hits("open/login/appLoginByPassword"));
        assertEquals(0, server.hits("open/login/appLoginByPassword"));
        rg = sheet("http://10.0.0.1:81");
        // The URL added earlier is still listed after the newly given one. It stays checked
        // because it is now the stored URL.
        assertEquals(Arrays.asList("http://10.0.0.1:81", second), Arrays.asList(item(rg, 0), item(rg, 1)));
        assertEquals(second, checked(rg));
        other.stop();
    }

    @Test
    public void urlSheetRefusesEmptyInputAnEleventhUrlAndDeletingTheCheckedOne() {
        launch();
        RadioGroup rg = sheet(UrlServer.get());
        // Input of only spaces counts as empty.
        add(rg, "  ");
        assertEquals("ip不能为空", toast());
        for (int i = 2; i <= 10; i++) add(rg, "http://10.0.0." + i);
        assertEquals(10, rg.getChildCount());
        // An eleventh entry is refused, and the count stays at 10.
        add(rg, "http://10.0.0.11");
        assertEquals("IP达到上限", toast());
        assertEquals(10, rg.getChildCount());
        // Entry 0 is the stored, checked URL; deleting it is refused with a toast.
        rg.getChildAt(0).performLongClick();
        assertEquals("选中的ip不能删除", toast());
        assertEquals(10, rg.getChildCount());
    }

    @Test
    public void urlSheetWithNoEntryCheckedRestartsWithTheStoredUrl() {
        String stored = UrlServer.get();
        launch();
        RadioGroup rg = sheet("http://10.0.0.1:81");
        // The stored URL is not in the given list, so no entry is checked and the id is -1.
        assertEquals(-1, rg.getCheckedRadioButtonId());
        rg.getRootView().findViewById(R.id.bt_restart).performClick();
        idleFor(200);
        // With nothing checked, restart still relaunches and keeps the stored URL as it was.
        assertEquals(stored, UrlServer.get());
        assertEquals(RootActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interceptorAppliesTheStoredBaseUrlOnlyWhenOneIsStored() throws Exception {
        String base = UrlServer.get();
        // The host and port of this URL are not the test server's. The call still reaches it
        // because the interceptor swaps in the stored base URL.
        assertTrue(call("https://fire-api.example:8443/Fire/open/dictionaryData/getRepairPhone").contains("400-800-1190"));
        // Storing an empty URL leaves the marker 无, meaning no base URL is stored.
        UrlServer.put("");
        assertEquals("无", UrlServer.get());
        // With no stored base URL, the request URL must already name the test server to reach it.
        assertTrue(call(base + "/Fire/open/dictionaryData/getRepairPhone").contains("400-800-1190"));
        assertEquals(2, server.hits("open/dictionaryData/getRepairPhone"));
    }

    private static String call(String url) throws Exception {
        // A synchronous call on OkGo's own client, so its interceptors apply just as they do to
        // app requests.
        return OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void offlineRequestToastsTheNetworkTipFinishesAndSendsNothing() {
        login();
        // Waits for the home page to finish loading before going offline.
        waitFor(() -> text(com.velvalia.firecontrol.R.id.tv_device_num).equals("5"));
        int before = server.hits("appUser/selectOne");
        online(false);
        SwipeRefreshLayout srf = view(com.velvalia.firecontrol.R.id.srf);
        // The spinner is turned on by hand, as a pull would do, so the test can check that the
        // offline path turns it off.
        srf.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) top()).onRefresh();
        waitForToast(activity.getString(com.velvalia.firecontrol.R.string.base_net_error_tip));
        assertFalse(srf.isRefreshing());
        // The hit count is unchanged, so the request stopped before it was sent.
        assertEquals(before, server.hits("appUser/selectOne"));
    }

    // ---- bottom tabs, the default recycler-view layout and the toolbar ----

    static class Tab implements IBottomTabBean {
        final String name;
        /**
         * May be null; that tab then shows an EmptyController, as the bottom-tab test expects.
         */
        final BaseController page;

        Tab(String name, BaseController page) {
            this.name = name;
            this.page = page;
        }

        @Override
        public BaseController getController() {
            return page;
        }
    }

    /** A tab page with the toolbar asked for through hasBar(), titled by its text. */
    public static class Page extends BaseController {
        @Override
        protected BaseChancellor build() {
            // hasBar() adds the toolbar whose title initData sets.
            return super.build().hasBar();
        }

        @Override
        public Object getLayout() {
            // getLayout may return a view instead of a layout id; a bare TextView is enough here.
            return new TextView(_mActivity);
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            $$.getBarTitle().setText("页面");
        }
    }

    public static class Tabs extends BaseBottomController<Tab> {
        /**
         * A selected tab shows its name in brackets, so the test can tell the selected tab from
         * its text.
         */
        @Override
        protected void setItemClick(View v, Tab bean) {
            ((TextView) v).setText("[" + bean.name + "]");
        }

        @Override
        protected void setItemNormal(View v, Tab bean) {
            ((TextView) v).setText(bean.name);
        }

        @Override
        public int setIndexDelegate() {
            // Index 0, so the first tab is shown at start.
            return 0;
        }

        @Override
        public ArrayList<Tab> setData() {
            // The third tab has no page.
            return new ArrayList<>(Arrays.asList(new Tab("首页", new Page()), new Tab("消息", new Page()), new Tab("我的", null)));
        }

        @Override
        public int setItemLayout() {
            // A layout whose root is a TextView, which both item callbacks cast to.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }
    }

    @Test
    public void bottomTabsShowTheFirstPageAndSwitchOnATap() {
        // A bare activity hosts the tabs, so none of the app's own pages is involved.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Tabs tabs = new Tabs();
        // commitNow attaches the fragment at once instead of on a later loop.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        idleFor(100);
        ViewGroup bar = tabs.getView().findViewById(R.id.bottom_bar);
        List<Fragment> pages = tabs.getChildFragmentManager().getFragments();
        assertEquals(Arrays.asList("[首页]", "消息", "我的"), Arrays.asList(text(bar, 0), text(bar, 1), text(bar, 2)));
        // Only the selected tab's page is visible; the others are added but hidden.
        assertEquals(Arrays.asList(false, true, true), Arrays.asList(pages.get(0).isHidden(), pages.get(1).isHidden(), pages.get(2).isHidden()));
        assertEquals("页面", ((TextView) pages.get(0).getView().findViewById(R.id.toolbar_title)).getText().toString());
        // Tapping the third tab, the one with no page, selects it and shows an EmptyController.
        bar.getChildAt(2).performClick();
        idleFor(100);
        assertEquals(Arrays.asList("首页", "消息", "[我的]"), Arrays.asList(text(bar, 0), text(bar, 1), text(bar, 2)));
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(pages.get(0).isHidden(), pages.get(1).isHidden(), pages.get(2).isHidden()));
        assertTrue(pages.get(2) instanceof EmptyController);
    }

    private static String text(ViewGroup bar, int i) {
        return ((TextView) bar.getChildAt(i)).getText().toString();
    }

    static class Row implements MultiItemEntity {
        final int type;
        final String text;

        Row(int type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    static class Rows extends BaseMAdapter<Row> {
        Rows() {
            // Each row type maps to its own layout; type 1 uses the two-line layout that has
            // text2.
            addItemType(0, android.R.layout.simple_list_item_1);
            addItemType(1, android.R.layout.simple_list_item_2);
            setNewData(new ArrayList<>(Arrays.asList(new Row(0, "甲"), new Row(1, "乙"))));
        }

        @Override
        protected void convert(BaseViewHolder helper, Row item) {
            // Only text1 is filled; text2 of the type-1 row stays empty.
            helper.setText(android.R.id.text1, item.text);
        }
    }

    /** A list page: the default recycler-view layout, and the toolbar asked for with Base.BAR. */
    @Base.BAR
    public static class ListActivity extends BaseActivity {
        @Override
        protected BaseChancellor build() {
            // The default recycler-view layout puts a RecyclerView fed by this adapter into the
            // content area.
            return super.build().setLayoutType(BaseChancellor.LAYOUT_DEFAULT_RV).setAdapter(new Rows());
        }

        @Override
        public Object getLayout() {
            // Returns 0, no layout of its own, leaving the content to the default recycler-view
            // layout chosen in build().
            return 0;
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            $$.getBarTitle().setText("列表");
        }
    }

    @Test
    public void defaultRecyclerViewLayoutListsTheAdapterRowsUnderTheToolbar() {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        idleFor(100);
        assertEquals("列表", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        // The RecyclerView is expected as the first child of the content frame.
        RecyclerView rv = (RecyclerView) ((ViewGroup) list.findViewById(R.id.fl_content)).getChildAt(0);
        assertEquals(2, rv.getChildCount());
        assertEquals("甲", ((TextView) rv.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("乙", ((TextView) rv.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        // The second row was built from the two-line layout, so it has a text2 view.
        assertTrue(rv.getChildAt(1).findViewById(android.R.id.text2) != null);
    }
}
