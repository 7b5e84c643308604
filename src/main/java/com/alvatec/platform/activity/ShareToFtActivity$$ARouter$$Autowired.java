/*
 * ARouter injector for ShareToFtActivity: inject fetches the serialization service and sets the
 * activity's bundle from the Parcelable extra bundle_name, leaving it null if the extra is absent,
 * while ShareToFtActivity.initView expects it to be set.
 */
package com.alvatec.platform.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShareToFtActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareToFtActivity substitute = (ShareToFtActivity)target;
    substitute.bundle = substitute.getIntent().getParcelableExtra("bundle_name");
  }
}
