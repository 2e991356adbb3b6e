package com.velvalia.firecontrol;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dravetra.imagepicker.ImagePickerActivity;
import com.google.gson.JsonObject;
import com.velvalia.firecontrol.app.UserManager;
import com.velvalia.firecontrol.ui.root.RootActivity;
import com.welbevia.lib_base.debug.UrlServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import fireserver.FireServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a stand-in backend per test, the base-URL setting pointed at it, the app
 * launched from its manifest, and helpers that act on the page on top as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FireTest {
    protected FireServer server;
    protected RootActivity activity;
    protected ActivityController<RootActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = FireServer.start(0, new File("stubs/server/seed.json"));
        // A new install: the stored prefs start empty, and no earlier test's user stays in memory.
        UserManager.logout();
        UrlServer.put("http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        // Closing the app unregisters its pages from EventBus, so no later test gets their events.
        if (controller != null) controller.close();
        server.stop();
    }

    /** Starts the launcher activity (closing the one before, if any) and lets the splash pass. */
    protected RootActivity launch() {
        if (controller != null) controller.close();
        controller = Robolectric.buildActivity(RootActivity.class).setup();
        activity = controller.get();
        idleFor(1100);
        return activity;
    }

    /** Logs in with the seed user's password through the login page and waits for the home tab. */
    protected void login() {
        launch();
        logIn("13800138000", "123456");
        waitForPage("HomeController");
    }

    /** Types the phone and password into the login page and taps login. */
    protected void logIn(String phone, String password) {
        type(R.id.et_username, phone);
        type(R.id.et_pwd, password);
        click(R.id.tv_login);
    }

    protected void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds, while the backend answers on its threads. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) fail("timed out; top page " + top());
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected void waitForPage(String simpleName) {
        waitFor(() -> top() != null && top().getClass().getSimpleName().equals(simpleName));
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** The page the user sees: the shown page on top of the activity, or of the shown tab in it. */
    protected Fragment top() {
        Fragment page = topOf(activity.getSupportFragmentManager());
        Fragment child = page == null ? null : topOf(page.getChildFragmentManager());
        return child != null && page.getView() != null && page.getView().findViewById(R.id.fl_tab) != null ? child : page;
    }

    private static Fragment topOf(FragmentManager manager) {
        List<Fragment> pages = manager.getFragments();
        for (int i = pages.size() - 1; i >= 0; i--) {
            Fragment f = pages.get(i);
            if (f.isAdded() && !f.isHidden() && f.getView() != null) return f;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        View v = top().getView().findViewById(id);
        if (v == null) fail("no view " + activity.getResources().getResourceEntryName(id) + " on " + top());
        return (T) v;
    }

    protected void type(int id, String text) {
        this.<EditText>view(id).setText(text);
    }

    /** Taps a view; the clock moves on past the pages' double-click guard first. */
    protected void click(int id) {
        pastGuard();
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long lastClick;

    /** The pages' 500 ms double-click guard reads the real clock (System.currentTimeMillis). */
    private void pastGuard() {
        idleFor(600);
        long wait = lastClick + 510 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        lastClick = System.currentTimeMillis();
    }

    protected String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a view and waits for the toast it should bring (a form check's or the backend's message). */
    protected void clickForToast(int id, String text) {
        click(id);
        waitForToast(text);
    }

    /** Row pos of the list rvId, scrolled into view (and so bound, as a user's scroll would). */
    protected View row(int rvId, int pos) {
        RecyclerView rv = view(rvId);
        rv.scrollToPosition(pos);
        idleFor(100);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A user's scroll of the list rvId from the top to its end, which asks for the next page. */
    protected void scrollToEnd(int rvId) {
        row(rvId, 0);
        this.<RecyclerView>view(rvId).smoothScrollToPosition(count(rvId) - 1);
        idleFor(2000);
    }

    /** The device's network goes off, or back on; while it is off, requests fail at once. */
    protected void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** The next page of the list rvId fails (offline); asked again once online, it brings the list to rows. */
    protected void failedPageComesInOnRetry(int rvId, int rows) {
        int before = count(rvId);
        online(false);
        scrollToEnd(rvId);
        waitForToast(activity.getString(R.string.base_net_error_tip));
        assertEquals(before, count(rvId));
        online(true);
        scrollToEnd(rvId);
        waitFor(() -> count(rvId) == rows);
    }

    /** The number of rows of the list rvId. */
    protected int count(int rvId) {
        return this.<RecyclerView>view(rvId).getAdapter().getItemCount();
    }

    protected String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the view id inside a row (past the double-click guard, as click does). */
    protected void click(View row, int id) {
        pastGuard();
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull on the SwipeRefreshLayout srfId (none while it is disabled): its refresh listener runs. */
    protected void pull(int srfId) {
        SwipeRefreshLayout srf = view(srfId);
        if (srf.isEnabled()) ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(srf, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the bottom tab rbId of the main page. */
    protected void tab(int rbId) {
        activity.findViewById(rbId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The backend's row of table whose key holds value, or null. */
    protected JsonObject record(String table, String key, String value) {
        for (JsonObject o : server.rows(table)) if (o.has(key) && value.equals(o.get(key).getAsString())) return o;
        return null;
    }

    /** The backend's answer to a request, e.g. http("order/list?userId=U1"): set-up and read-back. */
    protected String http(String pathAndQuery) throws IOException {
        try (Scanner in = new Scanner(new URL("http://127.0.0.1:" + server.port() + "/Fire/" + pathAndQuery).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    protected Intent started(Class<? extends Activity> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Drives the started picker over one red JPEG added to the device's images, and taps it. */
    protected void pick(Intent intent) throws Exception {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "red.jpg");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(0);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertTrue(picker.isFinishing());
    }

    /** Opens the city picker once the cities are loaded, turns its wheels to the texts and taps ok. */
    protected void pickCity(String... texts) {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        click(R.id.tv_city);
        List<NumberPicker> wheels = wheels();
        for (int i = 0; i < texts.length; i++) {
            wheels.get(i).setValue(Arrays.asList(wheels.get(i).getDisplayedValues()).indexOf(texts[i]));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idleFor(100);
    }

    /** The wheels of the picker dialog shown last, in order. */
    protected static List<NumberPicker> wheels() {
        List<NumberPicker> found = new ArrayList<>();
        collectWheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), found);
        return found;
    }

    private static void collectWheels(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) into.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectWheels(((ViewGroup) v).getChildAt(i), into);
    }
}
