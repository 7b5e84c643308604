/*
 * Binds and releases the six views of the pet-name screen. The constructor looks up each view by
 * id under the given root and stores it in the activity's public fields, and unbind sets them all
 * back to null. unbind works once per binding; a second call throws IllegalStateException.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class SetPetNameActivity_ViewBinding implements Unbinder {
  public SetPetNameActivity target;

  @UiThread
  public SetPetNameActivity_ViewBinding(SetPetNameActivity target) {
    // Searches from the window's decor view, so the ids are found only after the activity's
    // content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPetNameActivity_ViewBinding(SetPetNameActivity target, View source) {
    this.target = target;

    // If an id is missing or has the wrong view type, binding fails here with an error naming the
    // field, rather than leaving the field null.
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_set_name, "field 'headBanner'", HeadBanner.class);
    target.ivPeople = Utils.findRequiredViewAsType(source, R.id.iv_set_name_people, "field 'ivPeople'", ImageView.class);
    target.ivDialog = Utils.findRequiredViewAsType(source, R.id.iv_set_name_dialog, "field 'ivDialog'", ImageView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_set_name_title, "field 'ivTitle'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_pet_name, "field 'etName'", EditText.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_set_name_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPetNameActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.headBanner = null;
    target.ivPeople = null;
    target.ivDialog = null;
    target.ivTitle = null;
    target.etName = null;
    target.ivBg = null;
  }
}
