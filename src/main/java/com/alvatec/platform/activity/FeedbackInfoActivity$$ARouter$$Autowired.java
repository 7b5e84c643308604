/*
 * Reads the "bundle_name" extra from the target activity's launching intent and stores it in the
 * activity's bundle field, so FeedbackInfoActivity has its arguments before initView runs.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedbackInfoActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedbackInfoActivity substitute = (FeedbackInfoActivity)target;
    // The extra is read as a Parcelable and cast to Bundle. initView dereferences the field with
    // no null check, so callers must put a Bundle under this key.
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
