/*
 * Home-screen header that inflates head_banner_home into itself, sets an optional title from XML,
 * and routes taps on the title and three icons to four caller-assigned listeners by view id. Only
 * the title and the health icon are kept in fields for later text, show or hide changes. The add
 * and device-list icons can be reached afterwards only through their listeners.
 */
package com.alvatec.platform.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatec.platform.R;

import androidx.annotation.NonNull;

/**
 * 自定义基本 头部
 */

public class HeadBanner4Home extends RelativeLayout implements View.OnClickListener {

    public TextView titleView;
    public ImageView healthView;

    /**
     * Each listener may stay null, and a tap on the matching view is then ignored.
     */
    public OnClickListener addListener, deviceListListener, healthFeedListener, titleClickListener;

    /**
     * Nothing is inflated here, so titleView and healthView remain null and the setters depend on
     * the two-argument constructor.
     */
    public HeadBanner4Home(Context context) {
        super(context);
    }

    public HeadBanner4Home(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.head_banner_home, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadBanner4Home);
        String title = typedArray.getString(R.styleable.HeadBanner4Home_banner_title);
        typedArray.recycle();

        titleView = findViewById(R.id.tv_banner_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // The title doubles as a button that forwards to titleClickListener.
        titleView.setOnClickListener(this);

        ImageView addButton = findViewById(R.id.iv_banner_add);
        ImageView deviceListButton = findViewById(R.id.iv_device_list);
        healthView = findViewById(R.id.iv_health_feed);

        addButton.setOnClickListener(this);
        deviceListButton.setOnClickListener(this);
        healthView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These ids must match the four views registered in the constructor; a tap from any other
        // view falls through with no action.
        switch (v.getId()) {
            case R.id.tv_banner_title:
                if (titleClickListener != null) {
                    titleClickListener.onClick(v);
                }
                break;
            case R.id.iv_banner_add:
                if (addListener != null) {
                    addListener.onClick(v);
                }
                break;
            case R.id.iv_device_list:
                if (deviceListListener != null) {
                    deviceListListener.onClick(v);
                }
                break;
            case R.id.iv_health_feed:
                if (healthFeedListener != null) {
                    healthFeedListener.onClick(v);
                }
                break;
        }
    }

    /**
     * Hides with GONE, so the icon's space collapses.
     */
    public void setHealthVisible(boolean b) {
        healthView.setVisibility(b ? VISIBLE : GONE);
    }

    /**
     * Setting the text also makes a previously hidden title visible again.
     */
    public void setTitle(@NonNull String title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    public void setTitleVisible(boolean b) {
        if (b) {
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }
}
