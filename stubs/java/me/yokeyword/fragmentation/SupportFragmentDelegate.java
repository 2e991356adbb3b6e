// Stand-in for Fragmentation's SupportFragmentDelegate: page navigation over the support
// FragmentManager. A page's stack is the pages in its container, in the order they were added:
// start adds a page over the top one and hides it, pop removes the top one and shows the one
// below. The page forwards onResume, onPause and onHiddenChanged, from which visibility follows.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class SupportFragmentDelegate {
    private final ISupportFragment page;
    private final Fragment fragment;
    private boolean visible;

    public SupportFragmentDelegate(ISupportFragment page) {
        this.page = page;
        this.fragment = (Fragment) page;
    }

    /** The pages in this page's container, bottom first. */
    List<Fragment> stack() {
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : fragment.getFragmentManager().getFragments()) {
            if (f instanceof ISupportFragment && f.getId() == fragment.getId()) {
                list.add(f);
            }
        }
        return list;
    }

    private FragmentTransaction begin() {
        return fragment.getFragmentManager().beginTransaction();
    }

    private static int lastIndexOf(List<Fragment> stack, Class<?> cls) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass() == cls) {
                return i;
            }
        }
        return -1;
    }

    public void start(ISupportFragment to) {
        FragmentTransaction ft = begin();
        for (Fragment f : stack()) {
            if (f != fragment && !f.isHidden()) {
                ft.hide(f);
            }
        }
        ft.hide(fragment).add(fragment.getId(), (Fragment) to).commitAllowingStateLoss();
    }

    public void startWithPop(ISupportFragment to) {
        begin().remove(fragment).add(fragment.getId(), (Fragment) to).commitAllowingStateLoss();
    }

    /** Removes the pages above the last page of class cls (and it, if inclusive), then adds to. */
    public void startWithPopTo(ISupportFragment to, Class<?> cls, boolean inclusive) {
        List<Fragment> stack = stack();
        int i = lastIndexOf(stack, cls);
        if (i < 0) {
            start(to);
            return;
        }
        FragmentTransaction ft = begin();
        for (int j = inclusive ? i : i + 1; j < stack.size(); j++) {
            ft.remove(stack.get(j));
        }
        ft.add(fragment.getId(), (Fragment) to).commitAllowingStateLoss();
    }

    /** Removes the top page and shows the one below; the last page stays. */
    public void pop() {
        List<Fragment> stack = stack();
        int n = stack.size();
        if (n > 1) {
            begin().remove(stack.get(n - 1)).show(stack.get(n - 2)).commitAllowingStateLoss();
        }
    }

    /** Removes the pages above the last page of class cls (and it, if inclusive), never all. */
    public void popTo(Class<?> cls, boolean inclusive) {
        List<Fragment> stack = stack();
        int from = lastIndexOf(stack, cls) + (inclusive ? 0 : 1);
        if (from <= 0 || from >= stack.size()) {
            return;
        }
        FragmentTransaction ft = begin();
        for (int j = from; j < stack.size(); j++) {
            ft.remove(stack.get(j));
        }
        ft.show(stack.get(from - 1)).commitAllowingStateLoss();
    }

    /** Adds the child pages to the container, showing only the one at showIndex. */
    public void loadMultipleRootFragment(int containerId, int showIndex, ISupportFragment... pages) {
        FragmentTransaction ft = fragment.getChildFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            ft.add(containerId, (Fragment) pages[i]);
            if (i != showIndex) {
                ft.hide((Fragment) pages[i]);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows one child page and hides another. */
    public void showHideFragment(ISupportFragment show, ISupportFragment hide) {
        FragmentTransaction ft = fragment.getChildFragmentManager().beginTransaction().show((Fragment) show);
        if (hide != null && hide != show) {
            ft.hide((Fragment) hide);
        }
        ft.commitAllowingStateLoss();
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> cls) {
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f.getClass() == cls) {
                return cls.cast(f);
            }
        }
        return null;
    }

    public void onResume() {
        updateVisible();
    }

    public void onPause() {
        setVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisible();
    }

    /** Visible: resumed, not hidden, and its parent page (if any) visible. */
    void updateVisible() {
        Fragment parent = fragment.getParentFragment();
        setVisible(fragment.isResumed() && !fragment.isHidden()
                && (!(parent instanceof ISupportFragment) || ((ISupportFragment) parent).getSupportDelegate().visible));
    }

    private void setVisible(boolean v) {
        if (v == visible) {
            return;
        }
        visible = v;
        if (v) {
            page.onSupportVisible();
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment) {
                ((ISupportFragment) child).getSupportDelegate().updateVisible();
            }
        }
    }
}
