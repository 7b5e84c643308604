/*
 * Shows one pet's details and lets the user edit them field by field, each row opening a routed
 * screen for a result with a Bundle that holds "pet". Results under requestCodePetPart are copied
 * into a PetUpdateDto and sent through PetPresenter, and onPetUpdated then replaces pet and
 * redraws; results under requestCodeWholePet replace pet directly. Deleting goes through a confirm
 * popup and presenter.deletePet, and on success removes the pet from PetCache. extras must be
 * injected before initView reads it, and onBackPressed always hands pet and the deletion flag back
 * to the caller.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.FoodBrandEntity;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.entity.PetUpdateDto;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.feeder.presenter.PetPresenter;
import app.pet.common.PetCache;
import app.ui.popup.ConfirmPopup;
import app.util.TimeUtil;
import app.util.Toasts;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import app.pet.common.ExtraKeys;

@Route(path = "/app/PetInfoActivity")
public class PetInfoActivity extends BaseActivity {
	@BindView(R.id.hb_pet_info) public HeadBanner headBanner;
	@BindView(R.id.tv_pet_name) public TextView tvPetName;
	@BindView(R.id.iv_pet_head) public ImageView ivPetHead;
	@BindView(R.id.rl_head) public RelativeLayout rvHead;
	@BindView(R.id.tv_pet_sex) public TextView tvSex;
	@BindView(R.id.tv_pet_age) public TextView tvAge;
	@BindView(R.id.tv_pet_weight_state) public TextView tvWeightState;
	@BindView(R.id.tv_pet_weight) public TextView tvWeight;
	@BindView(R.id.tv_food_info) public TextView tvFood;
	@BindView(R.id.tv_pet_health_feed) public TextView tvFeed;
	@BindView(R.id.tv_pet_category) public TextView tvCategory;
	@BindView(R.id.rl_pet_activity) public RelativeLayout rlPetActivity;
	@BindView(R.id.v_line5) public View vLine5;
	@BindView(R.id.tv_pet_activity) public TextView tvActive;

	/**
	 * Filled by ARouter injection from the "bundle_name" extra; initView reads its "pet" entry, so
	 * it must be non-null by then.
	 */
	@Autowired(name = "bundle_name") public Bundle extras;

	public PetPresenter presenter;
	/**
	 * The pet on screen, replaced by onPetUpdated and by whole-pet results, and returned to the
	 * caller by onBackPressed.
	 */
	public Pet pet;
	/**
	 * Partial copy given to the latest edit screen, holding only the id plus the fields that
	 * screen edits; a part result overwrites it in onActivityResult.
	 */
	public Pet updatedPet;
	//是否删除过
	public boolean isDeleted = false;

	/**
	 * Each row's click arrives here through the binding class; every case but delete starts a
	 * screen for a result.
	 */
	@OnClick({
			R.id.rl_head, R.id.rl_pet_activity, R.id.rl_pet_type, R.id.rl_pet_sex, R.id.rl_pet_age, R.id.rl_pet_weight,
			R.id.rl_pet_food_info, R.id.btn_delete_pet, R.id.rl_pet_health_feed
	})
	public void onViewClicked(View view) {
		// Rapid repeat taps are dropped so one tap cannot open two edit screens.
		if (FastClickFilter.isFastClick()) {
			return;
		}
		Bundle bundle;
		switch (view.getId()) {
			case R.id.rl_head:
				//头像昵称
				bundle = new Bundle();
				// Whole-pet screens get the full pet, and their result replaces pet without a
				// server update from here.
				bundle.putParcelable("pet", pet);
				navigateForResultWithBundle("/app/PetHeadAndNameActivity", ExtraKeys.requestCodeWholePet, bundle);
				break;
			case R.id.rl_pet_activity:
				//活动
				bundle = new Bundle();
				bundle.putBoolean("is_update", true);
				// A fresh Pet with only id and active degree; the result still comes back under
				// requestCodeWholePet, so onActivityResult takes the returned pet as the whole
				// pet.
				updatedPet = new Pet();
				updatedPet.setId(pet.getId());
				updatedPet.setActiveDegree(pet.getActiveDegree());
				bundle.putParcelable("pet", updatedPet);
				navigateForResultWithBundle("/app/PetActiveActivity", ExtraKeys.requestCodeWholePet, bundle);
				break;
			case R.id.rl_pet_type:
				//品种修改
				startVarietySelection();
				break;
			case R.id.rl_pet_sex:
				//性别修改
				startSexSelection();
				break;
			case R.id.rl_pet_age:
				//年龄选择
				bundle = new Bundle();
				bundle.putBoolean("is_update", true);
				updatedPet = new Pet();
				updatedPet.setId(pet.getId());
				// The birth value must be non-null here; it is sent with a zone offset, while
				// onActivityResult formats the returned birth without one.
				updatedPet.setBirth(pet.getBirth().toString("yyyy-MM-ddZ"));
				updatedPet.setType(pet.getType());
				bundle.putParcelable("pet", updatedPet);
				navigateForResultWithBundle("/app/ChooseBirthActivity", ExtraKeys.requestCodePetPart, bundle);
				break;
			case R.id.rl_pet_weight:
				//体重修改
				bundle = new Bundle();
				bundle.putBoolean("is_update", true);
				updatedPet = new Pet();
				updatedPet.setId(pet.getId());
				updatedPet.setCategoryId(pet.getCategoryId());
				updatedPet.setWeight(pet.getWeight());
				updatedPet.setSex(pet.getSex());
				updatedPet.setCategory(pet.getCategory());
				bundle.putParcelable("pet", updatedPet);
				navigateForResultWithBundle("/app/ChooseWeightActivity", ExtraKeys.requestCodePetPart, bundle);
				break;
			case R.id.rl_pet_food_info:
				//食物信息
				bundle = new Bundle();
				bundle.putBoolean("is_update", true);
				updatedPet = new Pet();
				updatedPet.setId(pet.getId());
				updatedPet.setType(pet.getType());
				bundle.putParcelable("pet", updatedPet);
				navigateForResultWithBundle("/app/ChooseBrandActivity", ExtraKeys.requestCodePetPart, bundle);
				break;
			case R.id.rl_pet_health_feed:
				//健康喂养
				bundle = new Bundle();
				bundle.putParcelable("pet", pet);
				navigateForResultWithBundle("/app/HealthyFeedActivity", ExtraKeys.requestCodeWholePet, bundle);
				break;
			case R.id.btn_delete_pet:
				//删除
				showDeleteDialog();
				break;
		}
	}

	/**
	 * The sex screen also receives the sterilization status, which refreshViews shows in the same
	 * line as sex.
	 */
	private void startSexSelection() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_update", true);
		updatedPet = new Pet();
		updatedPet.setType(pet.getType());
		updatedPet.setId(pet.getId());
		updatedPet.setSex(pet.getSex());
		updatedPet.setSterilizationStatus(pet.getSterilizationStatus());
		bundle.putParcelable("pet", updatedPet);
		navigateForResultWithBundle("/app/ChooseSexActivity", ExtraKeys.requestCodePetPart, bundle);
	}

	private void startVarietySelection() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_update", true);
		updatedPet = new Pet();
		updatedPet.setId(pet.getId());
		updatedPet.setType(pet.getType());
		bundle.putParcelable("pet", updatedPet);
		navigateForResultWithBundle("/app/ChooseVarietiesActivity", ExtraKeys.requestCodePetPart, bundle);
	}

	/**
	 * Reads the pet's nested category, food product and brand list directly, so none of them may
	 * be null.
	 */
	private void refreshViews() {
		tvPetName.setText(pet.getName());
		tvCategory.setText(pet.getCategory().getName());
		Glide.with(this).load(pet.getAvatar()).apply(RequestOptions.circleCropTransform()).into(ivPetHead);
		int sex = pet.getSex();
		String sexColor = "#FF999999";
		String sexStr;
		// Sex 1 shows male and 2 female; any other value shows the set-sex prompt in the darker
		// colour.
		switch (sex) {
			case 1:
				sexStr = getString(R.string.male);
				break;
			case 2:
				sexStr = getString(R.string.female);
				break;
			default:
				sexStr = getString(R.string.set_sex);
				sexColor = "#FF333333";
				break;
		}
		// A status of 1 appends the sterilized text; every other value, even with sex unset,
		// appends un-sterilized.
		if (pet.getSterilizationStatus() == 1) {
			sexStr += getString(R.string.sterilized);
		} else {
			sexStr += getString(R.string.un_sterilized);
		}
		tvSex.setTextColor(Color.parseColor(sexColor));
		tvSex.setText(sexStr);
		// Days are split into 365-day years and 30-day months, e.g. 400 days gives 1 year, 35
		// left, so 1 month and the 5 days are not shown; 20 days gives only 20 days.
		int day = TimeUtil.daysUntil(pet.getBirth());
		int year = day / 365;
		int restDay = day % 365;
		int month = restDay / 30;
		int dayRest = restDay % 30;
		StringBuilder builder = new StringBuilder();
		if (year > 0) {
			builder.append(year);
			builder.append(getString(R.string.years));
		}
		if (month > 0) {
			builder.append(month);
			builder.append(getString(R.string.months));
		}
		if (year < 1 && month < 1) {
			// Shown only under one month; 0 days is shown as 1 day.
			builder.append(dayRest == 0 ? dayRest + 1 : dayRest);
			builder.append(getString(R.string.days));
		}
		tvAge.setText(builder);
		String weight = pet.getWeight() + "Kg";
		tvWeight.setText(weight);
		tvWeightState.setText(pet.getWeightLabelStr(this));
		// The activity text appears only for type 1, matching the row visibility set in initData.
		if (pet.getType() == 1) {
			tvActive.setVisibility(View.VISIBLE);
			tvActive.setText(pet.getActiveDegreeStr(this));
		} else {
			tvActive.setVisibility(View.GONE);
		}
		// Takes the first brand of the food product, so an empty brand list throws here.
		tvFood.setText(pet.getFoodProduct().getFoodBrand().get(0).getName() + "/" + pet.getFoodProduct().getName());
		tvFeed.setText(pet.getFeedAmount() + getString(R.string.g));
	}

	private void showDeleteDialog() {
		ConfirmPopup popup = new ConfirmPopup(this);
		popup.setContentVisible(false);
		popup.setTitleText(getString(R.string.confirm_delete_pet));
		// Confirming only sends the delete. Success arrives in onPetDeleted and failure in
		// onPetDeleteFailed.
		popup.setConfirmListener(v -> {
			// The loading dialog is dismissed in both onPetDeleted and onPetDeleteFailed.
			loadingDialog.setMessage(getString(R.string.deleting));
			loadingDialog.setCancelable(true);
			presenter.deletePet(pet.getId());
		});
		popup.setCancelListener(v -> {
		});
		popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -1, -1);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_pet_info;
	}

	@Override
	public void initView() {
		presenter = new PetPresenter(this);
		// pet must be set here, since refreshViews and initData dereference it.
		pet = extras.getParcelable("pet");
		refreshViews();
	}

	@Override
	public void initData() {
		// Back in the banner goes through onBackPressed so the result intent is still set.
		headBanner.leftClickListener = new ThrottledClickListener() {
			@Override public void onThrottledClick(View view) {
				PetInfoActivity.this.onBackPressed();
			}
		};
		headBanner.setRightVisibility(false);
		// Only type 1 pets get the activity row and the divider above it.
		if (pet.getType() == 1) {
			rlPetActivity.setVisibility(View.VISIBLE);
			vLine5.setVisibility(View.VISIBLE);
		} else {
			rlPetActivity.setVisibility(View.GONE);
			vLine5.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPetUpdateFailed(BaseErrorResult errorResult, int requestCode) {
		// Shared failure handling runs first, then the server message is shown.
		onCommandFailed(errorResult, requestCode);
		Toasts.showShortMessageToastIn(context, errorResult.getMessage());
	}

	@Override
	public void onPetUpdated(Pet pet) {
		// The updated pet from the server replaces the local one, so the next edit starts from it.
		super.onPetUpdated(pet);
		this.pet = pet;
		refreshViews();
	}

	@Override
	public void onPetDeleteFailed(BaseErrorResult errorResult, int requestCode) {
		onCommandFailed(errorResult, requestCode);
		Toasts.showShortMessageToastIn(context, errorResult.getMessage());
		// Clears the deleting dialog so the user can retry or leave.
		loadingDialog.dismiss();
	}

	@Override
	public void onPetDeleted(Boolean result) {
		// A false result changes nothing and the screen stays open.
		if (result) {
			List<Pet> pets = PetCache.getInstance().getPets();
			for (Pet pet : pets) {
				if (pet.getId().equals(this.pet.getId())) {
					// Breaking right after the remove stops the for-each before it moves on over
					// the changed list, which would throw.
					pets.remove(pet);
					break;
				}
			}
			// The shortened list is written back so other screens reading PetCache no longer see
			// this pet.
			PetCache.getInstance().setPets(pets);
			loadingDialog.dismiss();
			// Set before onBackPressed so the returned intent carries is_delete true.
			isDeleted = true;
			onBackPressed();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results with no data leave the pet unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == ExtraKeys.requestCodePetPart && data != null) {
				updatedPet = data.getParcelableExtra("pet");
				PetUpdateDto dto = new PetUpdateDto();
				dto.setActiveDegree(updatedPet.getActiveDegree());
				dto.setAvatar(updatedPet.getAvatar());
				// A null birth is left out of the DTO instead of being formatted.
				if (updatedPet.getBirth() != null) {
					dto.setBirth(updatedPet.getBirth().toString("yyyy-MM-dd"));
				}
				dto.setCategoryId(updatedPet.getCategoryId());
				dto.setFeedRatio(updatedPet.getFeedRatio());
				dto.setFoodProductId(updatedPet.getFoodProductId());
				dto.setId(updatedPet.getId());
				dto.setName(updatedPet.getName());
				dto.setSex(updatedPet.getSex());
				dto.setSterilizationStatus(updatedPet.getSterilizationStatus());
				dto.setWeight(updatedPet.getWeight());
				// pet itself is not changed here; onPetUpdated replaces it once the update
				// succeeds.
				presenter.updatePet(dto);
			} else if (requestCode == ExtraKeys.requestCodeWholePet && data != null) {
				// Whole-pet screens return a complete pet, which is shown as is.
				pet = data.getParcelableExtra("pet");
				refreshViews();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Always reports RESULT_OK; after a delete, pet is still the removed pet and is_delete
		// tells the caller to drop it.
		Intent intent = new Intent();
		intent.putExtra("pet", pet);
		intent.putExtra("is_delete", isDeleted);
		setResult(RESULT_OK, intent);
		finish();
	}
}
