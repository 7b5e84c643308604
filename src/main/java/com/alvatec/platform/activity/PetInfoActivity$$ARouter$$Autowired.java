/*
 * Fills PetInfoActivity's extras from the launching intent's parcelable "bundle_name" extra when
 * ARouter injects it, after first looking up SerializationService through ARouter.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PetInfoActivity$$ARouter$$Autowired implements ISyringe {
	public SerializationService serializationService;

	@Override
	public void inject(Object target) {
		serializationService = ARouter.getInstance().navigation(SerializationService.class);
		// The cast fails for any target other than PetInfoActivity.
		PetInfoActivity substitute = (PetInfoActivity) target;
		substitute.extras = (Bundle) substitute.getIntent().getParcelableExtra("bundle_name");
	}
}
