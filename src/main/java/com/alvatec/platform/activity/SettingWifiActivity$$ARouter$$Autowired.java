/*
 * ARouter injector for SettingWifiActivity: inject fetches the serialization service, then copies
 * the Parcelable extra stored under bundle_name into the activity's bundle field, leaving it null
 * when the intent has no such extra.
 */
package com.alvatec.platform.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SettingWifiActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SettingWifiActivity substitute = (SettingWifiActivity)target;
    substitute.bundle = substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
