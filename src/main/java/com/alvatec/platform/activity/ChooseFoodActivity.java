/*
 * Lets the user pick one pet food of a given brand, in one of two modes chosen by the bundle's
 * "is_update" flag: editing an existing pet, or adding a new one. initView reads the brand and pet
 * data from the bundle and asks PetPresenter for the foods, passing this activity as its
 * PetCallback. onFoodsLoaded then fills the list and installs the tap handler, which writes the
 * chosen food into the pet or the AddPetBundle. The header's right button checks that a choice
 * exists: in update mode it returns the pet to the caller, and in add mode it passes the filled
 * bundle on to the success screen.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.AddPetBundle;
import com.alvatec.platform.entity.FoodBrandEntity;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.entity.PetFoodEntity;
import com.alvatec.platform.view.banner.HeadBanner;

import app.adapter.PetFoodAdapter;
import app.base.BaseActivity;
import app.callback.PetCallback;
import app.feeder.presenter.PetPresenter;
import app.util.Toasts;

import java.util.List;

/**
 * 选择宠粮
 */
@Route(path = "/app/ChooseFoodActivity")
public class ChooseFoodActivity extends BaseActivity implements PetCallback {
    @BindView(R.id.hb_food)
    public HeadBanner headBanner;
    @BindView(R.id.rv_food)
    public RecyclerView rvFood;
    @Autowired(name = "bundle_name")
    public Bundle bundle;
    /**
     * Query arguments for the food list, taken from the pet and food brand in update mode or from
     * the AddPetBundle otherwise.
     */
    public int type, foodBrandId;
    public LinearLayoutManager layoutManager;
    public PetFoodAdapter foodAdapter;
    /**
     * Decides whether pet and foodBrand or addPetBundle are read and written everywhere below.
     */
    public boolean update;
    public Pet pet;
    public AddPetBundle addPetBundle;
    public FoodBrandEntity foodBrand;
    public List<PetFoodEntity> foodList;

    /**
     * Can run more than once, so the layout manager is only created on the first call and reused
     * after that; the adapter is created again whenever a new list arrives.
     */
    @Override
    public void onFoodsLoaded(List<PetFoodEntity> foodList) {
        // This is a reference comparison, so a different list object counts as new and forces a
        // fresh adapter even when its contents are equal.
        boolean newList = this.foodList != foodList;
        this.foodList = foodList;
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
        }
        rvFood.setLayoutManager(layoutManager);
        if (foodAdapter == null || newList) {
            foodAdapter = new PetFoodAdapter(this.foodList);
            if (update) {
                // The brand name comes from the same source that supplied foodBrandId in initView.
                foodAdapter.setBrand(foodBrand.getName());
            } else {
                foodAdapter.setBrand(addPetBundle.getFoodBrandEntity().getName());
            }
        }
        // Tapping position 2 in a list of three clears the flag on all three, sets it on the third
        // item, and stores that item in the pet or the AddPetBundle.
        foodAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (PetFoodEntity entity : ChooseFoodActivity.this.foodList) {
                entity.setChoosed(false);
            }
            this.foodList.get(position).setChoosed(true);
            if (update) {
                pet.setFoodProductId(this.foodList.get(position).getId());
                pet.setFoodProduct(this.foodList.get(position));
            } else {
                addPetBundle.setPetFoodEntity(this.foodList.get(position));
            }
            // Redraws every row, so the old choice loses its mark as the new one gains it.
            adapter.notifyDataSetChanged();
        });
        rvFood.setAdapter(foodAdapter);
    }


    @Override
    public void initView() {
        addToTempStack();
        // A missing bundle or parcelable finishes the screen and returns before the load, so no
        // request is made without its brand and pet data.
        if (bundle != null) {
            update = bundle.getBoolean("is_update");
            if (update) {
                foodBrand = bundle.getParcelable("food_brand");
                if (foodBrand == null) {
                    finish();
                    return;
                }
                foodBrandId = foodBrand.getId();
                pet = bundle.getParcelable("pet");
                if (pet == null) {
                    finish();
                    return;
                }
                type = pet.getType();
            } else {
                addPetBundle = bundle.getParcelable("pet_bundle");
                if (addPetBundle == null) {
                    finish();
                    return;
                }
                foodBrandId = addPetBundle.getFoodBrandEntity().getId();
                type = addPetBundle.getPetType();
            }
        } else {
            finish();
            return;
        }
        new PetPresenter(this).loadPetFoods(foodBrandId, type);
    }

    @Override
    public void initData() {
        if (update) {
            // The confirm label on the right button is set only when editing an existing pet.
            headBanner.setRight("确认");
        }
        headBanner.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
        headBanner.rightClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // A food must be chosen first, as a food product on the pet in update mode or a
                // food entity on the bundle in add mode; otherwise a toast asks for one and
                // nothing else happens.
                if (update) {
                    if (pet.getFoodProduct() == null) {
                        Toasts.showShortResourceToastIn(context, R.string.please_select_pet_food);
                        return;
                    }
                } else {
                    if (addPetBundle.getPetFoodEntity() == null) {
                        Toasts.showShortResourceToastIn(context, R.string.please_select_pet_food);
                        return;
                    }
                }
                if (update) {
                    Intent intent = new Intent();
                    intent.putExtra("pet", pet);
                    // Hands the edited pet back to the activity that started this screen for a
                    // result.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Writes the updated AddPetBundle back into the incoming bundle, so the next
                    // screen gets the chosen food along with the earlier data.
                    bundle.putParcelable("pet_bundle", addPetBundle);
                    navigateTo("/app/AddPetSuccessActivity", bundle, false);
                }
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_food;
    }
}
