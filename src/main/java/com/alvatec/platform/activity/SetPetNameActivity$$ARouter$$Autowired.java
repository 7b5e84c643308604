/*
 * Fills the routed fields of the pet-name screen. It fetches the serialization service from
 * ARouter and copies the launching Intent's "bundle_name" Parcelable extra into the activity's
 * bundle field, which stays null when that extra is absent.
 */
package com.alvatec.platform.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetPetNameActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetPetNameActivity substitute = (SetPetNameActivity)target;
    substitute.bundle = substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
