/*
 * Hosts four tab fragments inside fl_tab and switches between them from a radio group, showing the
 * checked tab and hiding the one shown before. tabs maps each radio id to its fragment, and
 * currentId records which tab is visible. Back from this screen finishes the activity.
 */
package com.velvalia.firecontrol.ui.root.controller.other;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.ui.root.controller.tab.AlertController;
import com.velvalia.firecontrol.ui.root.controller.tab.HomeController;
import com.velvalia.firecontrol.ui.root.controller.tab.ShopController;
import com.velvalia.firecontrol.ui.root.controller.tab.UserController;

public class MainController extends BaseController implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    /**
     * Keys are radio button ids, so onCheckedChanged can look up the fragment for a checked id
     * directly.
     */
    private SparseArray<BaseController> tabs = new SparseArray<>();
    /**
     * Starts at home to match index 0 in loadMultipleRootFragment, so the first switch hides the
     * home tab.
     */
    private int currentId = R.id.rb_home;

    public static MainController newInstance() {
        MainController fragment = new MainController();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rgTab.setOnCheckedChangeListener(this);
    }

    /**
     * When a HomeController child is already present, the existing four children are looked up and
     * mapped instead of new ones being added, so the map points at the fragments actually in the
     * container.
     */
    @Override
    protected void initData(Bundle bundle) {
        //可返回的根控制器 多次start不会出现多个
        if (findChildFragment(HomeController.class) == null) {
            HomeController homeController = new HomeController();
            ShopController shopController = new ShopController();
            AlertController alertController = new AlertController();
            UserController userController = new UserController();

            tabs.put(R.id.rb_home, homeController);
            tabs.put(R.id.rb_shop, shopController);
            tabs.put(R.id.rb_alert, alertController);
            tabs.put(R.id.rb_user, userController);

            // Adds all four tabs to fl_tab and shows index 0, the home tab, first.
            loadMultipleRootFragment(R.id.fl_tab, 0,
                    homeController, shopController, alertController, userController);

        } else {
            tabs.put(R.id.rb_home, findChildFragment(HomeController.class));
            tabs.put(R.id.rb_shop, findChildFragment(ShopController.class));
            tabs.put(R.id.rb_alert, findChildFragment(AlertController.class));
            tabs.put(R.id.rb_user, findChildFragment(UserController.class));

        }
    }


    @Override
    public Object getLayout() {
        return R.layout.controller_main;
    }

    //页面切换
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Shows the newly checked tab and hides the one in currentId, then records the new id, so
        // the two stay in step for the next switch.
        showHideFragment(tabs.get(checkedId), tabs.get(currentId));
        currentId = checkedId;
    }

    /**
     * Returns true after finishing the activity, so back closes the app screen rather than popping
     * a fragment.
     */
    @Override
    public boolean onBackPressedSupport() {
        _mActivity.finish();
        return true;
    }
}
