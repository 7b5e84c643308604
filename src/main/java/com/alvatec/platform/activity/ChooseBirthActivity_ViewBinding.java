/*
 * Finds the six views ChooseBirthActivity needs in its layout, assigns them to the activity's
 * fields, and clears them again on unbind.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ChooseBirthActivity_ViewBinding implements Unbinder{

	public ChooseBirthActivity target;

	@UiThread
	public ChooseBirthActivity_ViewBinding(ChooseBirthActivity target){
		// Without an explicit root, the lookup searches the window's decor view, so the content
		// layout must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChooseBirthActivity_ViewBinding(ChooseBirthActivity target, View source){
		this.target = target;

		// Each lookup fails when the id is missing or the view has another type; the quoted field
		// name goes into that error message.
		target.llDate = Utils.findRequiredViewAsType(
			source, R.id.ll_choose_age_date, "field 'llDate'", LinearLayout.class);

		target.headBanner = Utils.findRequiredViewAsType(
			source, R.id.hb_age, "field 'headBanner'", HeadBanner.class);
		target.ivAgeBg = Utils.findRequiredViewAsType(
			source, R.id.iv_age_bg, "field 'ivAgeBg'", ImageView.class);
		target.ivAgePeople = Utils.findRequiredViewAsType(
			source, R.id.iv_age_people, "field 'ivAgePeople'", ImageView.class);
		target.ivAgeDialog = Utils.findRequiredViewAsType(
			source, R.id.iv_age_dialog, "field 'ivAgeDialog'", ImageView.class);
		target.ivChooseAgeTitle = Utils.findRequiredViewAsType(
			source, R.id.iv_choose_age_title, "field 'ivChooseAgeTitle'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind(){
		ChooseBirthActivity target = this.target;
		// unbind works once: the first call drops the activity reference, and a second call
		// throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The reference is cleared before the fields, so a second call hits the check above.
		this.target = null;

		target.llDate = null;

		target.headBanner = null;
		target.ivAgeBg = null;
		target.ivAgePeople = null;
		target.ivAgeDialog = null;
		target.ivChooseAgeTitle = null;
	}
}
