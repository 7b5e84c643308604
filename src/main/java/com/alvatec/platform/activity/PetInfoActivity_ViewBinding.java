/*
 * Binds PetInfoActivity's views by id into its fields and sends clicks on nine rows and buttons to
 * onViewClicked, each through a DebouncingOnClickListener. The constructor looks each id up in the
 * source view, casting to the field's type, and keeps every clickable view in its own field.
 * unbind reverses this: it clears the activity's view fields and removes each stored click
 * listener, and may be called only once.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PetInfoActivity_ViewBinding implements Unbinder {
	public PetInfoActivity target;

	/**
	 * Kept only so unbind can detach the listener each view was given.
	 */
	public View viewHead;
	public View viewPetActivity;
	public View viewPetType;
	public View viewPetSex;
	public View viewPetAge;
	public View viewPetWeight;
	public View viewPetFoodInfo;
	public View viewPetHealthFeed;
	public View viewDeletePet;

	@UiThread
	public PetInfoActivity_ViewBinding(PetInfoActivity target) {
		// With no source given, lookups start from the window's decor view, so the layout must
		// already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PetInfoActivity_ViewBinding(final PetInfoActivity target, View source) {
		this.target = target;

		View view;
		// A missing id or a view of another type fails here; the quoted text names the field in
		// that error.
		target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_pet_info, "field 'headBanner'", HeadBanner.class);
		target.tvPetName = Utils.findRequiredViewAsType(source, R.id.tv_pet_name, "field 'tvPetName'", TextView.class);
		target.ivPetHead = Utils.findRequiredViewAsType(source, R.id.iv_pet_head, "field 'ivPetHead'", ImageView.class);
		// This row is both a field on the activity and a click source, so it is found once and
		// then cast for the field.
		view = Utils.findRequiredView(source, R.id.rl_head, "field 'rvHead' and method 'onViewClicked'");
		target.rvHead = Utils.castView(view, R.id.rl_head, "field 'rvHead'", RelativeLayout.class);
		viewHead = view;
		// The listener holds the activity, so it must be removed in unbind; the debouncing base
		// also drops clicks that come right after an earlier one.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_pet_sex, "field 'tvSex'", TextView.class);
		target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_pet_age, "field 'tvAge'", TextView.class);
		target.tvWeightState = Utils.findRequiredViewAsType(source, R.id.tv_pet_weight_state, "field 'tvWeightState'", TextView.class);
		target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_pet_weight, "field 'tvWeight'", TextView.class);
		target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_food_info, "field 'tvFood'", TextView.class);
		target.tvFeed = Utils.findRequiredViewAsType(source, R.id.tv_pet_health_feed, "field 'tvFeed'", TextView.class);
		target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_pet_category, "field 'tvCategory'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rl_pet_activity, "field 'rlPetActivity' and method 'onViewClicked'");
		target.rlPetActivity = Utils.castView(view, R.id.rl_pet_activity, "field 'rlPetActivity'", RelativeLayout.class);
		viewPetActivity = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// A plain View, so no type check is needed.
		target.vLine5 = Utils.findRequiredView(source, R.id.v_line5, "field 'vLine5'");
		target.tvActive = Utils.findRequiredViewAsType(source, R.id.tv_pet_activity, "field 'tvActive'", TextView.class);
		// This row has only a click handler and no activity field, so no cast is done.
		view = Utils.findRequiredView(source, R.id.rl_pet_type, "method 'onViewClicked'");
		viewPetType = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_pet_sex, "method 'onViewClicked'");
		viewPetSex = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_pet_age, "method 'onViewClicked'");
		viewPetAge = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_pet_weight, "method 'onViewClicked'");
		viewPetWeight = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_pet_food_info, "method 'onViewClicked'");
		viewPetFoodInfo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_pet_health_feed, "method 'onViewClicked'");
		viewPetHealthFeed = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_delete_pet, "method 'onViewClicked'");
		viewDeletePet = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Clearing target first makes a second unbind throw rather than run on null views.
		PetInfoActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Drops the activity's references to views of its layout.
		target.headBanner = null;
		target.tvPetName = null;
		target.ivPetHead = null;
		target.rvHead = null;
		target.tvSex = null;
		target.tvAge = null;
		target.tvWeightState = null;
		target.tvWeight = null;
		target.tvFood = null;
		target.tvFeed = null;
		target.tvCategory = null;
		target.rlPetActivity = null;
		target.vLine5 = null;
		target.tvActive = null;

		// Each listener holds the activity, so leaving it set would keep the activity reachable
		// from its views.
		viewHead.setOnClickListener(null);
		viewHead = null;
		viewPetActivity.setOnClickListener(null);
		viewPetActivity = null;
		viewPetType.setOnClickListener(null);
		viewPetType = null;
		viewPetSex.setOnClickListener(null);
		viewPetSex = null;
		viewPetAge.setOnClickListener(null);
		viewPetAge = null;
		viewPetWeight.setOnClickListener(null);
		viewPetWeight = null;
		viewPetFoodInfo.setOnClickListener(null);
		viewPetFoodInfo = null;
		viewPetHealthFeed.setOnClickListener(null);
		viewPetHealthFeed = null;
		viewDeletePet.setOnClickListener(null);
		viewDeletePet = null;
	}
}
