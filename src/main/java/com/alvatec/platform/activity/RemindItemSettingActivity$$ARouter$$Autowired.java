/*
 * Copies the launching intent's parcelable extra stored under "bundle_name" into the activity's
 * bundle field, after first fetching the router's SerializationService.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RemindItemSettingActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RemindItemSettingActivity substitute = (RemindItemSettingActivity)target;
    // When the intent carries no such extra, bundle ends up null, and initView skips reading from
    // it.
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
