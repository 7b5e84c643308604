/*
 * Injects ARouter values into FeederMainActivity. inject first resolves SerializationService
 * through ARouter, then casts the target and sets its bundle field from the launching intent's
 * parcelable extra stored under "bundle_name".
 */
package com.alvatec.platform.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeederMainActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeederMainActivity substitute = (FeederMainActivity)target;
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
