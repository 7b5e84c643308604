/*
 * Shows a sorted, searchable list of food brands for the pet type read from arguments and passes
 * the chosen brand on to the food screen. initView checks for the pet or the add-pet bundle, then
 * asks PetPresenter to load brands for petType. onBrandsLoaded stores and sorts the list and
 * creates the adapter on the first non-empty one. Typing in the search box filters into
 * displayBrands, which item clicks index by position. In update mode, the food screen is opened
 * for a result, which this activity passes back before finishing.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.AddPetBundle;
import com.alvatec.platform.entity.FoodBrandEntity;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.view.SideBar;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapter.FoodBrandAdapter;
import app.base.BaseActivity;
import app.callback.PetCallback;
import app.feeder.presenter.PetPresenter;
import app.util.FoodBrandComparator;
import app.util.PinyinHelper;
import app.util.ValidationUtils;

import com.bumptech.glide.Glide;
import lib.common.ui.keyboard.KeyboardHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import app.pet.common.ExtraKeys;

@Route(path = "/app/ChooseBrandActivity")
public class ChooseBrandActivity extends BaseActivity implements PetCallback {

    @BindView(R.id.hb_brand)
    public HeadBanner headBanner;
    @BindView(R.id.rv_pet_brand)
    public RecyclerView rvType;
    @BindView(R.id.sb_pet_brand)
    public SideBar sideBar;
    @BindView(R.id.et_pet_brand_search)
    public EditText etSearch;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;

    public FoodBrandAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * brands is the full sorted list from the last non-empty load. displayBrands is the subset the
     * adapter currently shows, and click positions are looked up in it.
     */
    public List<FoodBrandEntity> brands;
    public List<FoodBrandEntity> displayBrands = new ArrayList<>();
    public int petType;
    public boolean isUpdate;
    public AddPetBundle petBundle;
    public FoodBrandComparator comparator;
    /**
     * Converts single characters for the initials search in searchBrands.
     */
    public PinyinHelper pinyinHelper;

    @Autowired(name = "bundle_name")
    public Bundle arguments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_brand;
    }

    @Override
    public void initView() {
        addToTempStack();
        // The argument rules match the birth screen: update mode needs a Pet, add mode needs an
        // AddPetBundle, and a missing one closes the screen. Without arguments, petType stays 0.
        if (null != arguments) {
            isUpdate = arguments.getBoolean("is_update");
            if (isUpdate) {
                Pet pet = arguments.getParcelable("pet");
                if (null == pet) {
                    finish();
                    return;
                }
                petType = pet.getType();
            } else {
                petBundle = arguments.getParcelable("pet_bundle");
                if (null == petBundle) {
                    finish();
                    return;
                }
                petType = petBundle.getPetType();
            }
        }

        // This activity is handed over as the PetCallback, and onBrandsLoaded takes in the loaded
        // list.
        PetPresenter presenter = new PetPresenter(this);
        comparator = new FoodBrandComparator();
        pinyinHelper = PinyinHelper.getInstance();

        rvType.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A state of 0 means idle: Glide loads resume once scrolling stops, unless the
                // activity is already destroyed, and they are paused during drags and flings.
                if (0 == newState) {
                    if (!isDestroyed()) Glide.with(context).resumeRequests();
                } else {
                    Glide.with(context).pauseRequests();
                }
            }
        });

        presenter.loadFoodBrands(petType);
    }

    @Override
    public void initData() {
        if (isUpdate) {
            headBanner.setRight(getString(R.string.confirm));
        }

        headBanner.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
        // The right banner action stays hidden here even in update mode; a brand is picked by
        // tapping a row.
        headBanner.setRightVisibility(false);

        if (null != sideBar) {
            sideBar.setOnTouchingLetterChangedListener(letter -> {
                // A position of -1 means no brand starts with the touched letter, so the list
                // stays where it is.
                int position = adapter.findFirstPositionOfLetter(letter);
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            });
        }

        // The side bar is hidden while the soft keyboard is up and shown again when it closes.
        KeyboardHelper.register(this, new KeyboardHelper.Listener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                if (null != sideBar) sideBar.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if (null != sideBar) sideBar.setVisibility(View.VISIBLE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is filtered on every text change, not only when typing ends.
                searchBrands(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Handles three cases. Empty input restores the whole list. Input containing Chinese matches
     * names by substring. Other input that fails containsLetterAndChinese is matched against the
     * names' uppercase initials, while input that passes it without containing Chinese matches
     * nothing.
     */
    private void searchBrands(String input) {
        // Nothing to filter until a list has loaded.
        if (adapter == null) {
            return;
        }
        List<FoodBrandEntity> dataList = new ArrayList<>();

        if (TextUtils.isEmpty(input)) {
            dataList = brands;
            displayBrands = dataList;
        } else {
            if (ValidationUtils.containsChinese(input)) {
                for (FoodBrandEntity f : brands) {
                    String name = f.getName();
                    if (name.contains(input)) {
                        // start is the match offset and end holds the input length. Both are set
                        // on the shared entity objects, so the same values remain on those entries
                        // in brands.
                        f.setStart(name.indexOf(input));
                        f.setEnd(input.length());
                        dataList.add(f);
                    }
                }
            } else if (!ValidationUtils.containsLetterAndChinese(input)) {
                input = input.toUpperCase();
                String firstLetter;

                for (FoodBrandEntity f : brands) {
                    String name = f.getName();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < name.length(); i++) {
                        // Takes the first letter of each character's pinyin, uppercased, to build
                        // the name's initials.
                        sb.append(pinyinHelper.toPinyin(String.valueOf(name.charAt(i))).substring(0, 1).toUpperCase());
                    }
                    firstLetter = sb.toString();
                    // Example: initials "WXY" and input "xy", uppercased to "XY", give start 1 and
                    // end 2.
                    if (firstLetter.contains(input)) {
                        int start = firstLetter.indexOf(input);
                        int end = input.length();
                        f.setStart(start);
                        f.setEnd(end);
                        dataList.add(f);
                    }
                }
            }
        }

        // An empty result empties the list and shows tvEmpty without sorting.
        if (dataList.size() == 0) {
            adapter.updateData(dataList);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            // The list is sorted in place; for empty input this re-sorts brands itself, since
            // dataList is the same list.
            Collections.sort(dataList, comparator);
            displayBrands = dataList;
            adapter.updateData(dataList);
        }
    }

    /**
     * Null or empty input only shows the empty view and keeps any previous list.
     */
    @Override
    public void onBrandsLoaded(List<FoodBrandEntity> brands) {
        if (null == brands || brands.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            this.brands = brands;
            displayBrands = brands;
            tvEmpty.setVisibility(View.GONE);
            // Sorting happens in place on the caller's list, since this.brands is the same object.
            Collections.sort(this.brands, comparator);

            // The layout manager and adapter are created on the first non-empty load only.
            if (null == adapter) {
                if (null == layoutManager) {
                    layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                }
                adapter = new FoodBrandAdapter(this.brands);
                // position indexes displayBrands, so that list must match what the adapter shows
                // after each search.
                adapter.setOnItemClickListener((parent, view, position) -> {
                    // Update mode adds the chosen brand to arguments; add mode stores it on
                    // petBundle, and a missing bundle closes the screen.
                    if (isUpdate) {
                        FoodBrandEntity foodBrandEntity = displayBrands.get(position);
                        arguments.putParcelable("food_brand", foodBrandEntity);
                    } else {
                        if (petBundle == null) {
                            finish();
                            return;
                        }
                        petBundle.setFoodBrandEntity(displayBrands.get(position));
                        arguments.putParcelable("pet_bundle", petBundle);
                    }
                    // Update mode waits for the food screen's result, which onActivityResult
                    // handles; add mode simply moves on.
                    if (isUpdate) {
                        navigateForResultWithBundle("/app/ChooseFoodActivity", ExtraKeys.requestCodePetPart, arguments);
                    } else {
                        navigateTo("/app/ChooseFoodActivity", arguments, false);
                    }
                });
                rvType.setLayoutManager(layoutManager);
                rvType.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // 9002: food chosen while updating an existing pet
            if (ExtraKeys.requestCodePetPart == requestCode) {
                // The food screen's result data is passed straight back, so whoever opened this
                // screen receives it unchanged.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
