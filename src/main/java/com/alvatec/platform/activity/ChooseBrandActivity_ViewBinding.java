/*
 * Finds the five views ChooseBrandActivity needs in its layout, assigns them to the activity's
 * fields, and clears them again on unbind.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.SideBar;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ChooseBrandActivity_ViewBinding implements Unbinder{

	public ChooseBrandActivity target;

	@UiThread
	public ChooseBrandActivity_ViewBinding(ChooseBrandActivity target){
		// Without an explicit root, the lookup searches the window's decor view, so the content
		// layout must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChooseBrandActivity_ViewBinding(ChooseBrandActivity target, View source){
		this.target = target;

		// Each lookup fails when the id is missing or the view has another type; the quoted field
		// name goes into that error message.
		target.headBanner = Utils.findRequiredViewAsType(
			source, R.id.hb_brand, "field 'headBanner'", HeadBanner.class);
		target.rvType = Utils.findRequiredViewAsType(
			source, R.id.rv_pet_brand, "field 'rvType'", RecyclerView.class);
		target.sideBar = Utils.findRequiredViewAsType(
			source, R.id.sb_pet_brand, "field 'sideBar'", SideBar.class);
		target.etSearch = Utils.findRequiredViewAsType(
			source, R.id.et_pet_brand_search, "field 'etSearch'", EditText.class);
		target.tvEmpty = Utils.findRequiredViewAsType(
			source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind(){
		ChooseBrandActivity target = this.target;
		// unbind works once: the first call drops the activity reference, and a second call
		// throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.headBanner = null;
		target.rvType = null;
		target.sideBar = null;
		target.etSearch = null;
		target.tvEmpty = null;
	}
}
