/*
 * Robolectric tests of the knowledge-article list against the stub server. The first load shows 10
 * rows, scrolling to the end appends a second page of 2, and a pull refresh goes back to page one.
 * A tapped row opens WebActivity. A page that fails while the server is down is asked for again
 * once the server is back, and after the last page no further page is requested.
 */
package com.velvalia.firecontrol.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvalia.firecontrol.FireTest;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.ui.root.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import fireserver.FireServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends FireTest {
    private static final String PAGE = "open/commonCmsArticle/page";

    /**
     * Shared start for both tests: it leaves the list open with page one, 10 rows, loaded.
     */
    private void openArticles() {
        login();
        click(R.id.tv_record);
        waitForPage("RecordController");
        assertEquals("消防知识手册", text(R.id.tv_title));
        waitFor(() -> count(R.id.rv_record) == 10);
    }

    @Test
    public void articlesPageRefreshAndOpen() {
        openArticles();
        assertEquals("家庭火灾的五大隐患", text(row(R.id.rv_record, 0), R.id.tv_info));
        scrollToEnd(R.id.rv_record);
        waitFor(() -> count(R.id.rv_record) == 12);
        assertEquals("家庭消防器材配置建议", text(row(R.id.rv_record, 11), R.id.tv_info));
        row(R.id.rv_record, 0);
        pull(R.id.srf);
        waitFor(() -> count(R.id.rv_record) == 10);
        // Page one, page two and the refreshed page one make three requests.
        assertEquals(3, server.hits(PAGE));
        click(row(R.id.rv_record, 1), R.id.ll_record);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The captured intent is fed to a new WebActivity so its title and loaded URL can be read.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        assertEquals("灭火器的正确使用方法", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // The URL is CMS_HTML with the id N2 of the tapped second row appended.
        assertEquals(GlobalConstants.CMS_HTML + "N2", shadowOf(webView(web.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void pagingEndsAndAsksAFailedPageAgain() throws Exception {
        openArticles();
        // The port is kept so the restarted server answers at the same address the app already
        // uses.
        int port = server.port();
        server.stop();
        scrollToEnd(R.id.rv_record);
        waitForToast("网络连接失败，请检查网络");
        assertEquals(10, count(R.id.rv_record));
        // Hits below are read from this new instance, so they count only requests made after the
        // restart.
        server = FireServer.start(port, new File("stubs/server/seed.json"));
        scrollToEnd(R.id.rv_record);
        waitFor(() -> count(R.id.rv_record) == 12);
        assertEquals("如何拨打119火警电话", text(row(R.id.rv_record, 10), R.id.tv_info));
        // the last page is in: scrolling to the end again asks for nothing
        scrollToEnd(R.id.rv_record);
        // The one request is the retried page two; a further page request after the last page
        // would make it two.
        assertEquals(1, server.hits(PAGE));
    }

    /**
     * Depth-first search of the view tree for the first WebView. A view that is not a ViewGroup
     * skips the loop, so it yields null unless it is itself a WebView.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
