package com.velvalia.firecontrol.ui.root.controller.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvalia.firecontrol.R;

/**
 * Binds rg_tab to MainController. findRequiredViewAsType fails if the view is missing or is not a
 * RadioGroup.
 */
public class MainController_ViewBinding implements Unbinder {
  private MainController target;

  @UiThread
  public MainController_ViewBinding(MainController target, View source) {
    this.target = target;

    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainController target = this.target;
    // Bindings can be cleared only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTab = null;
  }
}
