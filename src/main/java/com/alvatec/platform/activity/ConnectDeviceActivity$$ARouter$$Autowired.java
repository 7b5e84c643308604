/*
 * When inject is called, sets the target ConnectDeviceActivity's bundle field from the Parcelable
 * stored in its launch intent under "bundle_name". Before that, it looks up the router's
 * SerializationService and keeps it in a field.
 */
package com.alvatec.platform.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ConnectDeviceActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConnectDeviceActivity substitute = (ConnectDeviceActivity)target;
    substitute.bundle = substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
