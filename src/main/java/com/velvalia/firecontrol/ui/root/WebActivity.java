/*
 * A web page with no layout file, for an article. getLayout builds the FrameLayout container and
 * initData fills it, so initData needs getLayout to have run first, or flWeb is still null.
 */
package com.velvalia.firecontrol.ui.root;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.base.BaseActivity;
import com.welbevia.lib_base.base.basic.Base;

/**
 * Article page: GlobalConstants.CMS_HTML + the extra "newsId" in a web view, the extra "title"
 * in the toolbar.
 */
@Base.BAR
public class WebActivity extends BaseActivity {
    private FrameLayout flWeb;

    @Override
    public Object getLayout() {
        flWeb = new FrameLayout(this);
        return flWeb;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        $$.getBarTitle().setText(getIntent().getStringExtra("title"));
        // A missing newsId extra makes getStringExtra return null, and string concatenation then
        // ends the URL with the text "null".
        AgentWeb.with(this)
                .setAgentWebParent(flWeb, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(GlobalConstants.CMS_HTML + getIntent().getStringExtra("newsId"));
    }
}
