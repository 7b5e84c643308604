/*
 * Lists the user's pets in a vertical list, or an empty-state text when the list is null or empty.
 * Each onResume calls requestPets, which fetches the list through the API client on an IO thread
 * and delivers it on the main thread. On success the list is stored in PetCache and then shown by
 * showPets. Tapping a row opens the pet info page with that Pet as a parcelable, and the add
 * button routes to the type chooser.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.view.banner.HeadBanner;

import app.adapter.AllPetAdapter;
import app.ui.decoration.FirstItemSpacingDecoration;
import app.base.BaseActivity;
import app.pet.common.PetCache;
import app.network.ApiService;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.util.Toasts;

import java.util.List;

@Route(path = "/app/AllPetsActivity")
public class AllPetsActivity extends BaseActivity {
    @BindView(R.id.hb_all_pet)
    public HeadBanner headBanner;

    @BindView(R.id.rv_all_pets)
    public RecyclerView rvAllPet;

    @BindView(R.id.tv_empty)
    public TextView tvEmpty;

    public AllPetAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_pets;
    }

    @Override
    public void initView() {
    }

    /**
     * Empty and non-empty results toggle the two views in opposite ways, so a reload after
     * deleting the last pet brings the empty text back.
     */
    private void showPets(List<Pet> pets) {
        if (pets == null || pets.size() <= 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvAllPet.setVisibility(View.GONE);
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        rvAllPet.setVisibility(View.VISIBLE);
        if (adapter == null) {
            // The first list is passed to the constructor, and setNewData below still runs with
            // the same list.
            adapter = new AllPetAdapter(pets);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvAllPet.setLayoutManager(layoutManager);
            rvAllPet.setAdapter(adapter);
            rvAllPet.addItemDecoration(new FirstItemSpacingDecoration(
                    getResources().getDimensionPixelOffset(R.dimen.dp_8),
                    getResources().getDimensionPixelOffset(R.dimen.dp_8)
            ));
        }

        adapter.setNewData(pets);

        // The listener is replaced on every call so that the captured pets is the list from the
        // latest response, and position indexes that list.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Ignores taps that come too soon after a previous one, so the info page is not opened
            // twice.
            if (FastClickFilter.isFastClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("pet", pets.get(position));
            navigateTo("/app/PetInfoActivity", bundle, false);
        });
    }

    @Override
    public void initData() {
        headBanner.setRightVisibility(false);
        headBanner.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
    }

    @OnClick({R.id.btn_add_pet})
    public void onClick(View view) {
        if (FastClickFilter.isFastClick()) {
            return;
        }

        if (view.getId() == R.id.btn_add_pet) {
            navigateWithFinish("/app/ChooseTypeActivity", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestPets();
    }

    public void requestPets() {
        // Builds a client on every request; observing on the main thread lets showPets touch views
        // directly.
        ApiService api = RetrofitClient.createClient(1003).getApi();
        api.listPets()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Pet>>() {
                    @Override
                    public void onFailure(BaseErrorResult errorResult, int id) {
                        // A failure only shows the server message, and the views keep whatever
                        // state the last successful load left.
                        Toasts.showShortMessageToastIn(AllPetsActivity.this.context, errorResult.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResult<List<Pet>> result) {
                        List<Pet> data = result.getData();
                        // The cache is updated before display, even when the data is null or
                        // empty.
                        PetCache.getInstance().setPets(data);
                        showPets(data);
                    }
                });
    }
}
