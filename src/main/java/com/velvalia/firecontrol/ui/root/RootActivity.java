package com.velvalia.firecontrol.ui.root;

import android.content.Intent;
import android.os.Bundle;

import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.base.BaseActivity;
import com.velvalia.firecontrol.bean.EventAlert;
import com.velvalia.firecontrol.ui.root.controller.other.SplashController;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.SupportActivityDelegate;

/**
 * The launcher: hosts the controllers, starting at SplashController. An EventAlert in the extra
 * "msg" is posted sticky, so AlertController opens that alarm once it registers; not when one is
 * registered already, as MyReceiver's own post has then reached it.
 */
public class RootActivity extends BaseActivity {
    private final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);

    @Override
    public Object getLayout() {
        return R.layout.activity_root;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mDelegate.loadRootFragment(R.id.fl_root, new SplashController());
        postAlert(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        postAlert(intent);
    }

    private void postAlert(Intent intent) {
        Object msg = intent.getSerializableExtra("msg");
        if (msg instanceof EventAlert && !EventBus.getDefault().hasSubscriberForEvent(EventAlert.class)) {
            EventBus.getDefault().postSticky(msg);
        }
    }

    @Override
    public void onBackPressed() {
        mDelegate.onBackPressed();
    }
}
