// Stand-in for Fragmentation's SupportActivityDelegate: the activity's root page and its back key.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class SupportActivityDelegate {
    private final FragmentActivity activity;
    private int containerId;

    public SupportActivityDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Adds the root page, unless the container already holds one (restored state). */
    public void loadRootFragment(int containerId, ISupportFragment root) {
        this.containerId = containerId;
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentById(containerId) == null) {
            fm.beginTransaction().add(containerId, (Fragment) root).commitAllowingStateLoss();
        }
    }

    /** Back goes to the top page; if it declines, it is popped, and with one page left the activity finishes. */
    public void onBackPressed() {
        Fragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ISupportFragment && f.getId() == containerId) {
                top = f;
            }
        }
        if (top == null) {
            activity.finish();
            return;
        }
        ISupportFragment page = (ISupportFragment) top;
        if (page.onBackPressedSupport()) {
            return;
        }
        if (page.getSupportDelegate().stack().size() > 1) {
            page.getSupportDelegate().pop();
        } else {
            activity.finish();
        }
    }
}
