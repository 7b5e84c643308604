/*
 * Copies the launching intent's parcelable extra under "bundle_name" into the activity's bundle
 * field, after first fetching the router's SerializationService.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ResetDesiccantActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResetDesiccantActivity substitute = (ResetDesiccantActivity)target;
    // When the intent has no such extra, bundle is null, and initView then keeps its default
    // values.
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
