/*
 * Injects CalibrationActivity's route arguments. It fetches ARouter's SerializationService, then
 * copies the parcelable "bundle_name" extra from the launch intent into the activity's bundle
 * field, which stays null when the extra is absent.
 */
package com.alvatec.platform.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CalibrationActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CalibrationActivity substitute = (CalibrationActivity)target;
    substitute.bundle = substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
