/*
 * Title bar that inflates the head_banner layout into itself, fills the title, right-hand text and
 * progress from XML attributes, and forwards taps on the back and right areas to listeners the
 * caller assigns. Both tappable containers share this view as their click listener, and onClick
 * routes each tap by view id.
 */
package com.alvatec.platform.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatec.platform.R;

import androidx.annotation.NonNull;

import app.base.BaseActivity;

/**
 * 自定义基本 头部
 */

public class HeadBanner extends RelativeLayout implements View.OnClickListener {

    public LinearLayout leftButton;

    public TextView titleView;
    public LinearLayout rightButton;
    public TextView rightText;
    public ProgressBar progressBar;

    /**
     * Both stay null until a caller assigns them; a tap while one is null is dropped without
     * effect.
     */
    public BaseActivity.ThrottledClickListener leftClickListener, rightClickListener;

    /**
     * Nothing is inflated and no children are looked up here, so every view field stays null; the
     * setters below need the attribute-taking constructor.
     */
    public HeadBanner(Context context) {
        super(context);
    }

    public HeadBanner(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.head_banner, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadBanner);
        String title = typedArray.getString(R.styleable.HeadBanner_banner_title);
        String rightText = typedArray.getString(R.styleable.HeadBanner_banner_right_text);
        // Progress defaults to 0 when the attribute is absent.
        int progress = typedArray.getInteger(R.styleable.HeadBanner_banner_progress, 0);
        typedArray.recycle();

        leftButton = findViewById(R.id.ll_banner_back);
        leftButton.setOnClickListener(this);

        titleView = findViewById(R.id.tv_banner_title);
        // A missing or empty title attribute leaves whatever text the inflated layout already
        // holds.
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }

        rightButton = findViewById(R.id.ll_banner_right);
        // The local rightText string shadows this field, hence the explicit this.
        this.rightText = findViewById(R.id.tv_banner_right);
        if (!TextUtils.isEmpty(rightText)) {
            this.rightText.setText(rightText);
        }
        rightButton.setOnClickListener(this);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_banner_back:
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                break;
            case R.id.ll_banner_right:
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }

                break;
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button gives up its space in the layout.
     */
    public void setLeftVisibility(boolean b) {
        leftButton.setVisibility(b ? VISIBLE : GONE);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setRight(@NonNull String text) {
        rightText.setText(text);
    }

    public void setRightVisibility(boolean b) {
        rightButton.setVisibility(b ? VISIBLE : GONE);
    }

    public void setTitle(@NonNull String title) {
        titleView.setText(title);
    }
}
