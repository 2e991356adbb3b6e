package com.velvalia.firecontrol.ui.root.controller.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvalia.firecontrol.R;

/**
 * Connects AlertDetailController's fields to views in its layout and routes the back click. unbind
 * reverses all of it.
 */
public class AlertDetailController_ViewBinding implements Unbinder {
  private AlertDetailController target;

  private View ivBackView;

  @UiThread
  public AlertDetailController_ViewBinding(final AlertDetailController target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type. Layout
    // and fields must change together.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tvDeviceModel'", TextView.class);
    target.tvDeviceAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_address, "field 'tvDeviceAddress'", TextView.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
    target.tvDeviceUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_device_update_time, "field 'tvDeviceUpdateTime'", TextView.class);
    target.tvAlertType = Utils.findRequiredViewAsType(source, R.id.tv_alert_type, "field 'tvAlertType'", TextView.class);
    target.tvAlertNum = Utils.findRequiredViewAsType(source, R.id.tv_alert_num, "field 'tvAlertNum'", TextView.class);
    target.tvAlertTime = Utils.findRequiredViewAsType(source, R.id.tv_alert_time, "field 'tvAlertTime'", TextView.class);
    target.tvHandleResult = Utils.findRequiredViewAsType(source, R.id.tv_handle_result, "field 'tvHandleResult'", TextView.class);
    target.tvHandleDes = Utils.findRequiredViewAsType(source, R.id.tv_handle_des, "field 'tvHandleDes'", TextView.class);
    target.tvHandleTime = Utils.findRequiredViewAsType(source, R.id.tv_handle_time, "field 'tvHandleTime'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvAlertTypeText = Utils.findRequiredViewAsType(source, R.id.tv_alert_type_text, "field 'tvAlertTypeText'", TextView.class);
    target.tvAlertNumText = Utils.findRequiredViewAsType(source, R.id.tv_alert_num_text, "field 'tvAlertNumText'", TextView.class);
    target.tvAlertTimeText = Utils.findRequiredViewAsType(source, R.id.tv_alert_time_text, "field 'tvAlertTimeText'", TextView.class);
    target.llDeviceStatus = Utils.findRequiredViewAsType(source, R.id.ll_device_status, "field 'llDeviceStatus'", LinearLayout.class);
    target.llAlertInfo = Utils.findRequiredViewAsType(source, R.id.ll_alert_info, "field 'llAlertInfo'", LinearLayout.class);
    target.llHandleInfo = Utils.findRequiredViewAsType(source, R.id.ll_handle_info, "field 'llHandleInfo'", LinearLayout.class);
    // The controller has no field for iv_back. The view is kept here only so unbind can drop its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap pops once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read and cleared first, so a second unbind throws instead of running again.
    AlertDetailController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the views are released with the binding. Any use after unbind
    // sees null.
    target.tvTitle = null;
    target.llTitle = null;
    target.tvDeviceType = null;
    target.tvDeviceName = null;
    target.tvDeviceModel = null;
    target.tvDeviceAddress = null;
    target.tvDeviceStatus = null;
    target.tvDeviceUpdateTime = null;
    target.tvAlertType = null;
    target.tvAlertNum = null;
    target.tvAlertTime = null;
    target.tvHandleResult = null;
    target.tvHandleDes = null;
    target.tvHandleTime = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvAlertTypeText = null;
    target.tvAlertNumText = null;
    target.tvAlertTimeText = null;
    target.llDeviceStatus = null;
    target.llAlertInfo = null;
    target.llHandleInfo = null;

    // The listener refers to target, so removing it stops the view from keeping the controller
    // reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
