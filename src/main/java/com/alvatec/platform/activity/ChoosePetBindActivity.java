/*
 * Lists pets from PetCache as candidates for binding to a device, and sends the tapped pet on to
 * the device setting screen. initView builds the candidate list from the cached pets and devices
 * and fills the adapter. The tap handler stores the chosen pet in the incoming bundle under "pet"
 * before navigating, so the next screen gets it together with whatever that bundle already held.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.view.banner.HeadBanner;

import app.adapter.PetBindAdapter;
import app.base.BaseActivity;
import app.pet.common.PetCache;
import app.util.Toasts;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/ChoosePetBindActivity")
public class ChoosePetBindActivity extends BaseActivity {
    @BindView(R.id.hb_bind_pet)
    public HeadBanner headBanner;
    @BindView(R.id.rv_bind_pet)
    public RecyclerView rvPet;
    @Autowired(name = "bundle_name")
    public Bundle bundle;
    public Pet selectedPet;
    public PetBindAdapter petAdapter;
    /**
     * The candidates shown in the list; initView fills it and the tap handler reads it by
     * position.
     */
    public List<Pet> pets = new ArrayList<>();

    @Override
    public void initView() {
        addToTempStack();
        List<Pet> allPets = PetCache.getInstance().getPets();
        List<DeviceEntity> devices = PetCache.getInstance().getDevices();
        // only pets not yet bound to any device can be chosen
        if (devices.size() > 0) {
            // Example: devices holding pet ids [1, 2] and [5], and pets 1, 3 and 5. Pets 1 and 5
            // are found on a device, so only pet 3 is kept. The inner loop stops at the first
            // device that holds the pet.
            for (Pet pet : allPets) {
                boolean findDev = false;
                int petId = pet.getId();
                for (DeviceEntity entity : devices) {
                    findDev = entity.getPetIds().contains(petId);
                    if (findDev) {
                        break;
                    }
                }
                if (!findDev)
                    pets.add(pet);
            }
        } else {
            // With no devices, every cached pet is a candidate.
            pets.addAll(allPets);
        }
        if (petAdapter == null) {
            petAdapter = new PetBindAdapter(pets);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rvPet.setLayoutManager(manager);
            petAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Returns without acting when FastClickFilter reports a fast click.
                if (FastClickFilter.isFastClick())
                    return;
                selectedPet = pets.get(position);
                if (selectedPet == null) {
                    Toasts.showShortResourceToastIn(context, R.string.please_select_bind_pet);
                    return;
                }
                bundle.putParcelable("pet", selectedPet);
                navigateTo("/app/SettingDeviceDescActivity", bundle, false);
            });
            rvPet.setAdapter(petAdapter);
        }
        petAdapter.setNewData(pets);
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_pet_bind;
    }
}
