/*
 * Shows the list of device models and leads from a chosen model to the pet binding screen.
 * initView creates the DevicePresenter, and onResume asks it for the models each time the screen
 * is shown, so the list is refreshed on every return. onModelsLoaded shows either the list or, for
 * an empty result, an empty-state text. A failed load goes to onCommandFailed and shows the
 * server's message in a toast.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.ModelEntity;
import com.alvatec.platform.view.banner.HeadBanner;

import app.adapter.ModelAdapter;
import app.base.BaseActivity;
import app.feeder.presenter.DevicePresenter;
import app.util.Toasts;

import java.util.List;

/**
 * 选择设备型号
 */
@Route(path = "/app/ChooseModelActivity")
public class ChooseModelActivity extends BaseActivity {
    @BindView(R.id.hb_choose_model)
    public HeadBanner hbChooseModel;
    @BindView(R.id.rv_model)
    public RecyclerView rvModel;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @Autowired(name = "bundle_name")
    public Bundle bundle;
    public ModelAdapter modelAdapter;
    public DevicePresenter presenter;
    /**
     * Holds the latest non-empty list; the tap handler reads it at tap time, so it matches the
     * rows last given to the adapter.
     */
    private List<ModelEntity> models;

    @Override
    public void onModelsLoadFailed(BaseErrorResult result, int retryFlag) {
        super.onModelsLoadFailed(result, retryFlag);
        onCommandFailed(result, retryFlag);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }

    @Override
    public void initView() {
        addToTempStack();
        presenter = new DevicePresenter(this);
    }

    @Override
    public void initData() {
        hbChooseModel.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
        hbChooseModel.setRightVisibility(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_model;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadModels();
    }

    @Override
    public void onModelsLoaded(List<ModelEntity> list) {
        super.onModelsLoaded(list);
        if (list.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            models = list;
            // The adapter and its tap handler are made once and reused across reloads; below, only
            // the data is replaced.
            if (modelAdapter == null) {
                modelAdapter = new ModelAdapter();
                modelAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // A fresh Bundle that shadows the bundle field, so only the model id and the
                    // operation video go to the next screen.
                    Bundle bundle = new Bundle();
                    bundle.putInt("machine_model_id", models.get(position).getModelId());
                    bundle.putString("machine_model_video", models.get(position).getOperationVideo());
                    navigateTo("/app/ChoosePetBindActivity", bundle, false);
                });
            }
            rvModel.setAdapter(modelAdapter);
            rvModel.setVisibility(View.VISIBLE);
            modelAdapter.setNewData(list);
        } else {
            // An empty result hides the list but keeps the previous adapter and models.
            tvEmpty.setVisibility(View.VISIBLE);
            rvModel.setVisibility(View.GONE);
        }
    }
}
