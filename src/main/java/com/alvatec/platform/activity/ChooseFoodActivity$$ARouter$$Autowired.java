/*
 * Fills a ChooseFoodActivity's bundle field from its launching Intent, after first looking up
 * ARouter's SerializationService.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseFoodActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseFoodActivity substitute = (ChooseFoodActivity)target;
    // Casts the "bundle_name" Parcelable extra to Bundle; with no such extra the field is null,
    // and initView then finishes the screen.
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
