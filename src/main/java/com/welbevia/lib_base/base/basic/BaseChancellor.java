/*
 * Shared screen builder for BaseActivity and BaseFragment. It inflates a root layout, puts the
 * content view or a default RecyclerView into it, and can inflate a toolbar from a ViewStub; it
 * also registers EventBus for its owner, and later unregisters it and cancels the owner's OkGo
 * requests. The owner configures it with the chained setters in build(), then calls
 * setLayoutValueRes, then init. init fixes the orientation and calls back into the owner's
 * initView, which returns here, before registering EventBus.
 */
package com.welbevia.lib_base.base.basic;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welbevia.lib_base.R;
import com.welbevia.lib_base.adapter.BaseMAdapter;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>文件描述：<p>
 * 配置onCreat:init(view) initData()   onCreatView:init(view) initData()
 */
@SuppressWarnings("unchecked")
public class BaseChancellor implements IChancellor {
    /**
     * Default places the getLayout() view into fl_content, default RV places a RecyclerView there,
     * and custom uses the getLayout() view itself as the root.
     */
    public static final int LAYOUT_DEFAULT = 500;//默认布局
    public static final int LAYOUT_DEFAULT_RV = 501;//默认RV
    public static final int LAYOUT_CUSTOM = 502;//自定义

    /**
     * The activity or fragment being built; its Base annotations are read alongside the boolean
     * flags below.
     */
    private IChancellor chancellor;
    /**
     * true:横屏
     * false:竖屏
     * 默认为false
     */
    private boolean isLanscape = false;
    private boolean hasEventBus = false;
    private boolean hasBar = false;
    @LayoutRes
    private int toolbarRes = R.layout.toolbar_base;
    @LayoutRes
    private int layoutRes = R.layout.activity_base;
    private int layoutType = LAYOUT_DEFAULT;
    private Object layoutValueRes;//使用Object类型,防止传入值类型不对抛出异常
    private View layoutValueView;//使用layoutValue生成的view,直接重用
    /**
     * Root view handed to setContentView or returned from onCreateView; null until
     * setLayoutValueRes runs.
     */
    private View layoutView;
    private LayoutInflater layoutInflater;

    private LinearLayout frame;
    private FrameLayout content;

    private Toolbar bar;
    private TextView barTitle;
    private FrameLayout barRightF;
    private TextView barRight;
    private BaseMAdapter adapter;

    public BaseChancellor(IChancellor chancellor) {
        this.chancellor = chancellor;
        // The fragment branch reads $a, which BaseFragment sets in onAttach, so a fragment's
        // helper is built after attach; any other owner leaves the inflater null.
        if (chancellor instanceof BaseActivity) {
            this.layoutInflater = LayoutInflater.from((BaseActivity) chancellor);
        } else if (chancellor instanceof BaseFragment) {
            this.layoutInflater = LayoutInflater.from(((BaseFragment) chancellor).$a);
        } else {
            LogUtils.e("layoutInflater is null");
        }
    }

    public BaseChancellor setLanscape() {
        this.isLanscape = true;
        return this;
    }

    public BaseChancellor hasBar() {
        this.hasBar = true;
        return this;
    }

    public BaseChancellor hasEventBus() {
        this.hasEventBus = true;
        return this;
    }

    public BaseChancellor setAdapter(BaseMAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseChancellor setToolbarRes(int toolbarRes) {
        this.toolbarRes = toolbarRes;
        return this;
    }

    private BaseChancellor setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BaseChancellor setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        return this;
    }

    public BaseChancellor setLayoutValueRes(Object layoutValueRes) {
        this.layoutValueRes = layoutValueRes;
        if (layoutValueRes instanceof View) {
            this.layoutValueView = (View) layoutValueRes;
        } else if (layoutValueRes instanceof Integer && (Integer) layoutValueRes != 0) {
            this.layoutValueView = layoutInflater.inflate((Integer) layoutValueRes, null);
        } else {
            LogUtils.e("getLayout() not be intRes or View!");
        }

        // Any type but custom inflates layoutRes (activity_base unless changed) as the root and
        // looks up ll_frame and fl_content; if the root lacks them, getFrame and getContent throw.
        if (layoutType != LAYOUT_CUSTOM) {
            this.layoutView = layoutInflater.inflate(layoutRes, null);
            this.frame = layoutView.findViewById(R.id.ll_frame);
            this.content = layoutView.findViewById(R.id.fl_content);
        } else {
            this.layoutView = layoutValueView;
            if (layoutView == null) {
                throw new RuntimeException("when custom,getLayout must be intRes or View");
            }
        }
        return this;
    }

    public View getLayoutView() {
        return layoutView;
    }


    @Override
    public Object getLayout() {
        return layoutValueRes;
    }

    public LinearLayout getFrame() {
        if (frame == null) {
            throw new RuntimeException("root layout res not ll_frame");
        }
        return frame;
    }

    public FrameLayout getContent() {
        if (content == null) {
            throw new RuntimeException("root layout res not fl_content");
        }
        return content;
    }

    /**
     * The toolbar fields are filled only when initView inflates the default toolbar_base, so with
     * another toolbar res or no bar these getters throw.
     */
    public Toolbar getBar() {
        if (bar == null) {
            throw new RuntimeException("toolbar layout res not toolbar");
        }
        return bar;
    }

    public TextView getBarTitle() {
        if (barTitle == null) {
            throw new RuntimeException("toolbar layout res not title");
        }
        return barTitle;
    }

    public FrameLayout getBarRightF() {
        if (barRightF == null) {
            throw new RuntimeException("toolbar layout res not rightf");
        }
        return barRightF;
    }


    public TextView getBarRight() {
        if (barRight == null) {
            throw new RuntimeException("toolbar layout res not rightf");
        }
        return barRight;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        if (chancellor instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) chancellor;
            // Portrait is forced unless the class carries LANDSCAPE (also found on a superclass,
            // since it is @Inherited) or setLanscape() was called; fragments keep their host's
            // orientation.
            if (!activity.getClass().isAnnotationPresent(Base.LANDSCAPE.class) && !isLanscape) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // The owner's initView forwards to this class's initView, so the view is built before
        // EventBus registration.
        chancellor.initView(savedInstanceState);
        if (chancellor.getClass().isAnnotationPresent(Base.EB.class) || hasEventBus) {
            EventBus.getDefault().register(chancellor);
        }
    }

    /**
     * 默认视图：添加View到fl_content中
     * 默认RV：添加RecyclerView到fl_content中
     * 标题栏视图：
     * <p>
     * 添加toolbar到layoutView中。
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Custom mode matches no case, so nothing is added here; in RV mode the getLayout() view
        // is inflated but not attached, and a null adapter throws.
        switch (layoutType) {
            case LAYOUT_DEFAULT:
                if (layoutValueView != null) {
                    content.addView(layoutValueView);
                }
                break;
            case LAYOUT_DEFAULT_RV:
                //默认RecyclerView
                RecyclerView rv = new RecyclerView(layoutInflater.getContext());
                rv.setLayoutManager(new LinearLayoutManager(layoutInflater.getContext()));
                if (adapter == null) {
                    throw new RuntimeException("default rv adapter is not null!");
                }
                rv.setAdapter(adapter);
                content.addView(rv);
                break;
        }
        //Bar
        ViewStub vsBar = layoutView.findViewById(R.id.vs_title_bar);
        // Fragments return layoutView from onCreateView instead, so only activities set it here.
        if (chancellor instanceof BaseActivity) {
            ((BaseActivity) chancellor).setContentView(layoutView);
        }
        if (chancellor.getClass().isAnnotationPresent(Base.BAR.class) || hasBar) {
            if (vsBar != null) {
                vsBar.setLayoutResource(toolbarRes);
                vsBar.inflate();

                // Only the default toolbar's child ids are known; views of a custom toolbarRes
                // have to be found through findView.
                if (toolbarRes == R.layout.toolbar_base) {

                    bar = layoutView.findViewById(R.id.bar);
                    barTitle = layoutView.findViewById(R.id.toolbar_title);
                    barRightF = layoutView.findViewById(R.id.toolbar_right);
                    barRight = layoutView.findViewById(R.id.toolbar_right_text);
                }
            }
        }
    }

    /**
     * 注销EventBus，取消网络请求
     */
    @Override
    public void onD() {
        // Same condition as in init, so registration and unregistration stay paired.
        if (chancellor.getClass().isAnnotationPresent(Base.EB.class) || hasEventBus) {
            EventBus.getDefault().unregister(chancellor);
        }
        // Cancels pending OkGo requests tagged with the owner object.
        OkGo.getInstance().cancelTag(chancellor);
    }

    @Override
    public void showToast(String msg) {
        // Gravity is set on every call, centring the toast with zero offset before showing it
        // briefly.
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showShort(msg);
    }

    /**
     * Searches only layoutView, so it needs setLayoutValueRes to have run; the result type follows
     * the assignment target.
     */
    public <T extends View> T findView(@IdRes int id) {
        return layoutView.findViewById(id);
    }
}
