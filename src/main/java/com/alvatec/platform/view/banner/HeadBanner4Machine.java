/*
 * Header for a device screen that inflates head_banner_machine into itself, reads the title and
 * progress from XML, and forwards taps on the back and right containers to two caller-assigned
 * listeners. The date line and the round right-hand image are filled only through setters, and
 * Glide loads the image asynchronously.
 */
package com.alvatec.platform.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatec.platform.R;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class HeadBanner4Machine extends RelativeLayout implements View.OnClickListener {

    public TextView titleView, dateView;
    public ImageView rightView;
    public ProgressBar progressBar;

    /**
     * Either may stay null, and onClick then ignores taps on that container.
     */
    public OnClickListener backListener, rightListener;

    /**
     * No layout is inflated on this path, so every view field stays null and the setters rely on
     * the attribute-taking constructor.
     */
    public HeadBanner4Machine(Context context) {
        super(context);
    }

    public HeadBanner4Machine(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.head_banner_machine, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadBanner4Machine);
        String title = typedArray.getString(R.styleable.HeadBanner4Machine_banner_title);
        int progress = typedArray.getInteger(R.styleable.HeadBanner4Machine_banner_progress, 0);
        typedArray.recycle();

        LinearLayout backButton = findViewById(R.id.ll_banner_back);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.tv_banner_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Not set from attributes, it keeps the layout's text until setDate is called.
        dateView = findViewById(R.id.tv_banner_date);

        LinearLayout rightButton = findViewById(R.id.ll_banner_right);
        rightView = findViewById(R.id.iv_banner_right);

        rightButton.setOnClickListener(this);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setProgress(progress);
    }

    /**
     * 获取右侧图标ImageView
     */
    public ImageView getRightView() {
        return rightView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_banner_back:
                if (backListener != null) {
                    backListener.onClick(v);
                }
                break;
            case R.id.ll_banner_right:
                if (rightListener != null) {
                    rightListener.onClick(v);
                }

                break;
        }
    }

    public void setDate(@NonNull String date) {
        dateView.setText(date);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * 设置右侧图片
     */
    public void setRight(@NonNull String imgId) {
        // The string goes to Glide as its load model, so Glide treats it as a URL, path or URI
        // rather than a resource id. The result is cropped to a circle, and with
        // DiskCacheStrategy.RESOURCE only the transformed image is cached on disk.
        // Glide.with(this) binds the request to the lifecycle of this view's host.
        Glide.with(this)
                .load(imgId)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions.circleCropTransform())
                .into(rightView);
    }

    /**
     * Hides only the image; the enclosing ll_banner_right container stays in place and still
     * forwards taps to rightListener.
     */
    public void setRightVisibility(boolean b) {
        rightView.setVisibility(b ? VISIBLE : GONE);
    }

    public void setTitle(@NonNull String title) {
        titleView.setText(title);
    }
}
