/*
 * Injects the route arguments into FeederSettingActivity: inject looks up the router's
 * SerializationService, then casts the target and reads the Parcelable extra "bundle_name" from
 * its launching intent into routeBundle, which initView reads afterwards.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeederSettingActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeederSettingActivity substitute = (FeederSettingActivity)target;
    substitute.routeBundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
