/*
 * Lets the user pick a pet breed from a list loaded for the pet type, either for a new pet being
 * added or to change an existing pet's breed. initView reads the routed bundle to decide the mode
 * and asks the presenter for the list. onTypesLoaded sorts the list and builds the adapter and
 * item clicks; the search box and side bar do nothing until then, since both check that the
 * adapter exists. allPetTypes holds the full sorted list and displayedPetTypes the list currently
 * shown, and both hold the same entity objects, so match highlights and the chosen flag set
 * through one appear in the other. Confirming either returns the edited pet as the result or
 * forwards the bundle to the sex-choosing route.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.AddPetBundle;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.entity.PetTypeEntity;
import com.alvatec.platform.view.SideBar;
import com.alvatec.platform.view.banner.HeadBanner;

import com.bumptech.glide.Glide;
import lib.common.ui.keyboard.KeyboardHelper;
import app.adapter.PetTypeAdapter;
import app.base.BaseActivity;
import app.callback.PetCallback;
import app.feeder.presenter.PetPresenter;
import app.util.PetTypeComparator;
import app.util.PinyinHelper;
import app.util.Toasts;
import app.util.ValidationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/app/ChooseVarietiesActivity")
public class ChooseVarietiesActivity extends BaseActivity implements PetCallback {

    @BindView(R.id.et_pet_type_search)
    public EditText etSearch;
    @BindView(R.id.hb_varieties)
    public HeadBanner headBanner;
    @BindView(R.id.rv_pet_type)
    public RecyclerView rvType;
    @BindView(R.id.sb_pet_type)
    public SideBar sideBar;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    /**
     * Routed extras; when absent, petType stays 0 and the activity runs in add mode with petBundle
     * null.
     */
    @Autowired(name = "bundle_name")
    public Bundle bundle;
    public List<PetTypeEntity> allPetTypes;
    /**
     * Must mirror the list the adapter is showing, because an item click's position is used as an
     * index into it.
     */
    public List<PetTypeEntity> displayedPetTypes = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public PetTypeAdapter adapter;
    public PetTypeComparator pinyinComparator;
    public PinyinHelper pinyinHelper;
    public AddPetBundle petBundle;
    public Pet pet;
    /**
     * Pet type sent to the presenter, taken from pet in update mode or from petBundle in add mode.
     */
    public int petType;
    /**
     * True when the bundle's is_update flag is set: the choice is then written back into pet and
     * returned as the activity result instead of moving on.
     */
    public boolean updating;

    /**
     * Breed last tapped in the list; confirming while it is still null only shows a toast.
     */
    public PetTypeEntity selectedPetType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_varieties;
    }

    @Override
    public void initView() {
        addToTempStack();
        if (bundle != null) {
            // The assignment inside the condition records the mode; a missing pet or pet_bundle
            // for that mode ends the activity before any load starts.
            if ((updating = bundle.getBoolean("is_update"))) {
                pet = bundle.getParcelable("pet");
                if (pet == null) {
                    finish();
                    return;
                } else {
                    petType = pet.getType();
                }
            } else {
                petBundle = bundle.getParcelable("pet_bundle");
                if (petBundle == null) {
                    finish();
                    return;
                } else {
                    petType = petBundle.getPetType();
                }
            }
        }
        PetPresenter petPresenter = new PetPresenter(this);
        pinyinComparator = new PetTypeComparator();
        pinyinHelper = PinyinHelper.getInstance();
        // Pauses Glide image requests while the list is moving and resumes them once it settles,
        // skipping the resume if the activity is already destroyed.
        rvType.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滚轮已经停止
                    if (!isDestroyed()) {
                        Glide.with(context).resumeRequests();
                    }
                } else {
                    Glide.with(context).pauseRequests();
                }
            }
        });
        // The list arrives later through onTypesLoaded or onPetTypesFailed, so adapter stays null
        // until a non-empty load.
        petPresenter.loadPetTypes(petType);
    }

    @Override
    public void initData() {
        // The right banner button gets the confirm label only in update mode, but its click
        // handler below is installed in both modes.
        if (updating) {
            headBanner.setRight(getString(R.string.confirm));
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
                if (selectedPetType == null) {
                    Toasts.showShortResourceToastIn(context, R.string.please_select_pet_breed);
                } else {
                    // Update mode sets both the category object and its id on pet, then hands pet
                    // back to the caller with RESULT_OK.
                    if (updating) {
                        pet.setCategory(selectedPetType);
                        pet.setCategoryId(selectedPetType.getId());
                        Intent intent = new Intent();
                        intent.putExtra("pet", pet);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        if (petBundle == null) {
                            finish();
                            return;
                        }
                        // Add mode stores the choice in petBundle and puts it back into the same
                        // routed bundle, so the next screen receives everything gathered so far.
                        petBundle.setPetTypeEntity(selectedPetType);
                        bundle.putParcelable("pet_bundle", petBundle);
                        navigateTo("/app/ChooseSexActivity", bundle, false);
                    }

                }
            }
        };
        // Scrolls so the position the adapter reports for the touched letter sits at the top; a -1
        // means no row for that letter and nothing scrolls.
        sideBar.setOnTouchingLetterChangedListener((s) -> {
            if (adapter != null) {
                int position = adapter.positionOfLetter(s);
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        // The side bar is hidden while the soft keyboard is up and shown again when it goes down.
        KeyboardHelper.register(this, new KeyboardHelper.Listener() {
            @Override
            public void onKeyboardHidden(int screenHeight) {
                sideBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardShown(int keyboardHeightInPx) {
                sideBar.setVisibility(View.GONE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change reruns the filter on the trimmed text, so leading or trailing
                // spaces never affect matching.
                searchVarieties(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     *
     * @param filterString 用于过滤的关键字
     */
    private void searchVarieties(String filterString) {
        // Nothing to filter until a list has loaded.
        if (adapter == null) {
            return;
        }
        // Each search builds a fresh list; match start and end on the previously shown entries are
        // zeroed first so no stale highlight carries over.
        List<PetTypeEntity> filterDateList = new ArrayList<>();
        for (int i = 0; i < displayedPetTypes.size(); i++) {
            displayedPetTypes.get(i).setStart(0);
            displayedPetTypes.get(i).setEnd(0);
        }
        // An empty query restores the full list, which is then sorted again and shown below.
        if (TextUtils.isEmpty(filterString)) {
            filterDateList = allPetTypes;
            displayedPetTypes = filterDateList;
        } else if (ValidationUtils.containsChinese(filterString)) {
            //如果要查找的字符串是中文 那么只从汉字中查找
            for (PetTypeEntity petCategory : allPetTypes) {
                // A Chinese query is a plain substring match on the name; start is the index of
                // the first occurrence and end receives the query length, so a one-character query
                // found at index 1 stores start 1, end 1.
                String name = petCategory.getName();
                if (name.contains(filterString)) {
                    int startIndex = name.indexOf(filterString);
                    int endIndex = filterString.length();
                    petCategory.setStart(startIndex);
                    petCategory.setEnd(endIndex);
                    filterDateList.add(petCategory);
                }
            }
        } else if (!ValidationUtils.containsLetterAndChinese(filterString)) {
            // 按拼音首字母匹配
            String mString = filterString.toUpperCase();
            // The search scans the full loaded list, so each keystroke matches against every
            // entry.
            for (PetTypeEntity petCategory : allPetTypes) {
                String name = petCategory.getName();
                // Builds one upper-cased character per name character from the first character of
                // its getPinyin result; a three-character name whose pinyin begins J, M and Q
                // gives JMQ, and the query mq becomes MQ and matches with start 1, end 2.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < name.length(); i++) {
                    builder.append(pinyinHelper.getPinyin(String.valueOf(name.charAt(i))).substring(0, 1).toUpperCase());
                }
                String pinyin = builder.toString();
                if (pinyin.contains(mString)) {
                    int startIndex = pinyin.indexOf(mString);
                    int endIndex = mString.length();
                    petCategory.setStart(startIndex);
                    petCategory.setEnd(endIndex);
                    filterDateList.add(petCategory);
                }
            }
        }
        // An empty result is still handed to the adapter so the visible list clears, and the empty
        // view is shown.
        if (filterDateList.size() == 0) {
            adapter.setTypes(filterDateList);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            // Matches are sorted with the same comparator as the full list, and displayedPetTypes
            // is updated so clicks index the new list.
            Collections.sort(filterDateList, pinyinComparator);
            displayedPetTypes = filterDateList;
            adapter.setTypes(filterDateList);
        }
    }

    @Override
    public void onPause() {
        // Pauses image loading whenever the activity leaves the foreground; the scroll listener
        // resumes requests once the list is idle again.
        super.onPause();
        //暂停图片加载
        Glide.with(context).pauseRequests();
        Glide.with(context).onStop();

    }

    @Override
    public void onTypesLoaded(List<PetTypeEntity> types) {
        // A null or empty list only shows the empty view; allPetTypes and the adapter stay null,
        // so search and the side bar remain inert.
        if (types == null || types.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            // Both fields point at the same list, which is sorted in place so the full and
            // displayed lists start in the same order.
            this.allPetTypes = types;
            displayedPetTypes = types;
            tvEmpty.setVisibility(View.GONE);
            //按abcd顺序排列
            Collections.sort(allPetTypes, pinyinComparator);
            // The layout manager and adapter are created only once; a later call reuses them while
            // still attaching both to the RecyclerView.
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
            }
            rvType.setLayoutManager(layoutManager);

            if (adapter == null) {
                adapter = new PetTypeAdapter(allPetTypes);
            }
            // Fast repeat taps are ignored; otherwise every entity's chosen flag is cleared, the
            // tapped displayed entry is marked and remembered, and the whole list redraws.
            adapter.setOnItemClickListener((itemAdapter, view, position) -> {
                if (FastClickFilter.isFastClick()) {
                    return;
                }
                for (PetTypeEntity entity : allPetTypes) {
                    entity.setChoose(false);
                    displayedPetTypes.get(position).setChoose(true);
                    selectedPetType = displayedPetTypes.get(position);
                }
                itemAdapter.notifyDataSetChanged();
            });
            rvType.setAdapter(adapter);
        }
    }

    @Override
    public void onPetTypesFailed(BaseErrorResult errorResult, int errorCode) {
        // A failed load only shows the error message; the empty view stays as it was and the list
        // has no adapter.
        String message = errorResult.getMessage();
        Toasts.showShortMessageToastIn(context, message);
    }
}
