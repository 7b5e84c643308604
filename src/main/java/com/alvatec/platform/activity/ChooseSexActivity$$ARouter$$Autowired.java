/*
 * Fills ChooseSexActivity.bundle from the launching intent's "bundle_name" parcelable extra.
 * inject casts its target to ChooseSexActivity, so any other target type throws
 * ClassCastException. It first fetches the router's SerializationService.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseSexActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseSexActivity substitute = (ChooseSexActivity)target;
    substitute.bundle = (Bundle)substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
