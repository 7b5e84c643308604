/*
 * Binds CalibrationActivity's views to its fields and sends taps on the calibrate and reset-weight
 * buttons to onViewClicked through debouncing listeners. Required lookups throw when an id is
 * missing from the source view. unbind clears the fields, detaches both listeners and throws if
 * called twice.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CalibrationActivity_ViewBinding implements Unbinder {
  public CalibrationActivity target;

  public View calibrationView;

  public View resetWeightView;

  @UiThread
  public CalibrationActivity_ViewBinding(CalibrationActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalibrationActivity_ViewBinding(final CalibrationActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.hbCalibration = Utils.findRequiredViewAsType(source, R.id.hb_calibration, "field 'hbCalibration'", HeadBanner.class);
    target.tvCalibrationWeight = Utils.findRequiredViewAsType(source, R.id.tv_calibration_weight, "field 'tvCalibrationWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_calibration, "field 'btnCalibration' and method 'onViewClicked'");
    target.btnCalibration = Utils.castView(view, R.id.btn_calibration, "field 'btnCalibration'", Button.class);
    calibrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlCalibration = Utils.findRequiredViewAsType(source, R.id.rl_calibration, "field 'rlCalibration'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The reset button has no field. It is bound only for its click, and resetWeightView keeps it
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_reset_weight, "method 'onViewClicked'");
    resetWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalibrationActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.hbCalibration = null;
    target.tvCalibrationWeight = null;
    target.btnCalibration = null;
    target.rlCalibration = null;
    target.tvDesc = null;

    // Detaching stops the buttons from calling onViewClicked on a released activity.
    calibrationView.setOnClickListener(null);
    calibrationView = null;
    resetWeightView.setOnClickListener(null);
    resetWeightView = null;
  }
}
