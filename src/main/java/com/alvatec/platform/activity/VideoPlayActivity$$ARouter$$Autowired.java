/*
 * Sets VideoPlayActivity's bundle field from the intent's "bundle_name" parcelable extra when
 * inject is called. It also fetches a SerializationService through ARouter. Passing an object that
 * is not a VideoPlayActivity makes the cast throw ClassCastException.
 */
package com.alvatec.platform.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoPlayActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object object) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        VideoPlayActivity substitute = (VideoPlayActivity)object;
        //noinspection ConstantConditions
        substitute.bundle = substitute.getIntent().getParcelableExtra("bundle_name");

    }
}
