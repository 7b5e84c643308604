/*
 * Fills AddPetSuccessActivity's @Autowired argsBundle field from its launch intent when ARouter
 * injects it.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddPetSuccessActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddPetSuccessActivity substitute = (AddPetSuccessActivity)target;
    // Reads the bundle_name extra as a Parcelable and casts it to Bundle.
    substitute.argsBundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
