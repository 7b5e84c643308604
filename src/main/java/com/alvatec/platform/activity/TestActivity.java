/*
 * Shows a MultiWaveHeader drawn as an oval wave with a wave height of 30. It is mirrored
 * vertically so the wave draws upside down.
 */
package com.alvatec.platform.activity;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.view.wave.MultiWaveHeader;

import app.base.BaseActivity;
import app.feeder.core.view.wave.WaveShape;

@Route(path = "/app/TestActivity")
public class TestActivity extends BaseActivity {

    @BindView(R.id.multiWaveHeader)
    public MultiWaveHeader multiWaveHeader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        multiWaveHeader.setShape(WaveShape.Oval);
        // A scaleY of -1 flips the view about its horizontal centre without changing its size.
        multiWaveHeader.setScaleY(-1.f);
        multiWaveHeader.setWaveHeight(30);
    }

}
