/*
 * Fills DeviceShareActivity's bundle field from the parcelable extra stored under "bundle_name" in
 * the launching intent when inject runs, after fetching ARouter's SerializationService. The cast
 * requires the target to be a DeviceShareActivity.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceShareActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceShareActivity substitute = (DeviceShareActivity)target;
    // A missing extra leaves bundle null, which initView checks for.
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
