/*
 * Copies the Parcelable extra stored under "bundle_name" in the target activity's launching Intent
 * into its arguments field, after fetching ARouter's SerializationService.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseBirthActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseBirthActivity substitute = (ChooseBirthActivity)target;
    // This stays null when the Intent has no such extra, and ChooseBirthActivity.initView then
    // skips its argument checks.
    substitute.arguments = (Bundle) substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
