/*
 * Tests the alerts tab against the backend's 11 seeded alarms. It covers the count badge and
 * paging, and how rows and the detail page change with the message type. It also covers
 * pull-to-refresh after paging and with the server gone, and a push opening an alarm either at a
 * fresh start or while the app runs.
 */
package com.velvalia.firecontrol.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velvalia.firecontrol.FireTest;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.ui.root.RootActivity;
import com.velvalia.firecontrol.ui.root.controller.other.AlertDetailController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AlertTest extends FireTest {
    /**
     * Expected times are built from the date the test runs.
     */
    private static final String TODAY = LocalDate.now().toString();

    private void openAlerts() {
        login();
        tab(R.id.rb_alert);
        waitForPage("AlertController");
        // Page one holds 10 rows and tv_num shows 3; both must be in before a test reads any row.
        waitFor(() -> "3".equals(text(R.id.tv_num)) && count(R.id.rv_alert) == 10);
    }

    @Test
    public void alertsTabCountsPagesAndOpensDetail() {
        openAlerts();
        View first = row(R.id.rv_alert, 0);
        assertEquals("可燃气体浓度超标", text(first, R.id.tv_status));
        assertEquals(TODAY + " 07:40:00", text(first, R.id.tv_alert_time));
        assertEquals("厨房燃气", text(first, R.id.tv_device_name));
        // Binding row 9, the last of page one, asks for the next page, which brings in the
        // eleventh alarm.
        row(R.id.rv_alert, 9);
        waitFor(() -> count(R.id.rv_alert) == 11);
        click(row(R.id.rv_alert, 0), R.id.card_alert);
        waitForPage("AlertDetailController");
        waitFor(() -> "3次".equals(text(R.id.tv_alert_num)));
        assertEquals("告警信息", text(R.id.tv_title1));
        assertEquals("可燃气体浓度超标", text(R.id.tv_alert_type));
        assertEquals("未处理", text(R.id.tv_handle_result));
        // An alarm-type detail hides the device status block.
        assertEquals(View.GONE, view(R.id.ll_device_status).getVisibility());
    }

    @Test
    public void rowsAndDetailsFollowTheMessageType() {
        openAlerts();
        // Row 2 is a state-change message and row 3 a fault from the day before; each type sets
        // its own status text.
        View state = row(R.id.rv_alert, 2);
        assertEquals("设备状态变更", text(state, R.id.tv_status));
        assertEquals(TODAY + " 05:00:00", text(state, R.id.tv_alert_time));
        View fault = row(R.id.rv_alert, 3);
        assertEquals("电池低电压", text(fault, R.id.tv_status));
        assertEquals(LocalDate.now().minusDays(1) + " 21:05:00", text(fault, R.id.tv_alert_time));
        click(fault, R.id.card_alert);
        waitForPage("AlertDetailController");
        waitFor(() -> "2次".equals(text(R.id.tv_alert_num)));
        assertEquals("故障信息", text(R.id.tv_title1));
        assertEquals("故障类型：", text(R.id.tv_alert_type_text));
        assertEquals("电池低电压", text(R.id.tv_alert_type));
        click(R.id.iv_back);
        waitForPage("AlertController");
        click(row(R.id.rv_alert, 2), R.id.card_alert);
        waitForPage("AlertDetailController");
        waitFor(() -> "离线".equals(text(R.id.tv_device_status)));
        assertEquals(TODAY + " 05:00:00", text(R.id.tv_device_update_time));
        // A state-change detail shows the device status block and hides the alarm info block, the
        // reverse of an alarm.
        assertEquals(View.VISIBLE, view(R.id.ll_device_status).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_alert_info).getVisibility());
    }

    @Test
    public void refreshGoesBackToPageOneAndAFailedOneEmptiesTheList() {
        openAlerts();
        // Page two fails while offline and arrives once back online, so all 11 rows are loaded
        // before the refresh.
        failedPageComesInOnRetry(R.id.rv_alert, 11);
        // Giving the sixth alarm an 08:00 time today moves it to the top of the list, ahead of the
        // 07:40 one.
        server.rows("alarms").get(5).addProperty("alarmTime", TODAY + " 08:00:00");
        row(R.id.rv_alert, 0);
        pull(R.id.srf);
        // The refresh drops the paged rows and reloads page one: 10 rows, not 11.
        waitFor(() -> "4".equals(text(R.id.tv_num)) && count(R.id.rv_alert) == 10);
        assertEquals(TODAY + " 08:00:00", text(row(R.id.rv_alert, 0), R.id.tv_alert_time));
        server.stop();
        // With the server stopped the connection is refused, which shows the ConnectException
        // text, and a failed refresh empties the list.
        pull(R.id.srf);
        waitForToast("网络连接失败，请检查网络");
        waitFor(() -> count(R.id.rv_alert) == 0);
    }

    /** The push stand-in's "opened" broadcast for an alarm, and the start of RootActivity it brings. */
    private Intent openPush(String alarmId) {
        Application app = RuntimeEnvironment.getApplication();
        // The extras carry JSON whose msgId names the alarm. The broadcast makes the app start
        // RootActivity, and that intent is checked and returned for the test to launch with.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgId\":\"" + alarmId + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void openedPushOpensThatAlarm() {
        login();
        // Closing the running app lets the push intent start a fresh RootActivity, as when the app
        // is opened from the notification.
        controller.close();
        controller = Robolectric.buildActivity(RootActivity.class, openPush("W3")).setup();
        activity = controller.get();
        // 1100 ms lets the splash pass, as launch does.
        idleFor(1100);
        waitForPage("AlertDetailController");
        waitFor(() -> "电池低电压".equals(text(R.id.tv_alert_type)));
        assertEquals("故障信息", text(R.id.tv_title1));
        // the app opened again later shows the home tab, not that alarm once more
        launch();
        waitForPage("HomeController");
        idleFor(1000);
        // A second later the home tab is still on top, so the earlier push is not opened again.
        assertEquals("HomeController", top().getClass().getSimpleName());
    }

    @Test
    public void pushWhileTheAppRunsOpensOneDetail() {
        login();
        // newIntent hands the push to the running activity instead of starting a new one.
        controller.newIntent(openPush("W1"));
        waitForPage("AlertDetailController");
        waitFor(() -> "3次".equals(text(R.id.tv_alert_num)));
        idleFor(1000);
        // Exactly one AlertDetailController among the activity's fragments shows the push was
        // acted on once.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AlertDetailController).count());
    }
}
