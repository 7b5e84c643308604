/*
 * Fills ReceiveShareActivity's bundle field from the intent extra named bundle_name whenever
 * ARouter injects into that activity.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReceiveShareActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReceiveShareActivity substitute = (ReceiveShareActivity)target;
    // The cast requires target to be a ReceiveShareActivity; a missing extra leaves bundle null.
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
