/*
 * Fills a ChooseModelActivity's bundle field from its launching Intent, after looking up ARouter's
 * SerializationService.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseModelActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseModelActivity substitute = (ChooseModelActivity)target;
    // The field is null when the Intent carries no "bundle_name" extra.
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
