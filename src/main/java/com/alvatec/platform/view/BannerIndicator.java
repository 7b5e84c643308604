/*
 * Row of pill-shaped page indicators bound to a ViewPager2, with sizes and anchor location read
 * from XML attributes. setUpWidthViewPager builds one BannerItemView per adapter item and
 * registers a page-change callback. When the selected page changes, the newly selected item grows
 * to full length while fading in, and the previous item shrinks back to a dot while fading out.
 * Both animations run 600 ms.
 */
package com.alvatec.platform.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.alvatec.platform.R;

import com.dordano.library.util.DpUtil;

public class BannerIndicator extends LinearLayout {
    public final static String TAG = BannerIndicator.class.getSimpleName();

    public int itemMargin; // item之间的间距
    public int itemWidth; // item的宽度
    public int itemHeight; // item圆角的高度
    public int itemLocation; // item偏向的位置(居中、靠左、靠右)
    public int selectedIndex; // 当前被选中的索引
    public ViewPager2 viewPager; // 绑定的ViewPager
    private ViewPager2.OnPageChangeCallback pageChangeCallback; // 已注册到viewPager的回调

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator);
        // The fallbacks are 3, 12 and 4 dp converted to pixels; the int cast drops any fraction.
        itemMargin = (int) typedArray.getDimension(R.styleable.BannerIndicator_indicator_item_margin, DpUtil.dp2px(3f));
        itemWidth = (int) typedArray.getDimension(R.styleable.BannerIndicator_indicator_item_width, DpUtil.dp2px(12f));
        itemHeight = (int) typedArray.getDimension(R.styleable.BannerIndicator_indicator_item_height, DpUtil.dp2px(4f));
        // The item location defaults to LOCATION_RIGHT.
        itemLocation = typedArray.getInt(R.styleable.BannerIndicator_indicator_item_location, BannerItemView.LOCATION_RIGHT);
        typedArray.recycle();
    }

    /**
     * 创建小圆点由小变大的动画
     */
    private ValueAnimator createShowAnimator(BannerItemView view) {
        // ObjectAnimator finds setRectWidth on BannerItemView from the name "rectWidth", and that
        // setter redraws each frame.
        return ObjectAnimator.ofFloat(view, "rectWidth", 0f, getLocationOffset(view));
    }

    /**
     * Returns the extra length an item needs beyond its round dot to fill itemWidth. With width 12
     * and height 4: centered gives 4, which is added on both sides for 4 + 2·4 = 12; left or right
     * gives 8 on one side. An unknown location gives 0, so the item stays a dot.
     */
    private int getLocationOffset(BannerItemView view) {
        switch (view.getLocation()) {
            case BannerItemView.LOCATION_CENTER:
                return (itemWidth - itemHeight) / 2;
            case BannerItemView.LOCATION_RIGHT:
            case BannerItemView.LOCATION_LEFT:
                return itemWidth - itemHeight;
            default:
                return 0;
        }
    }

    /**
     * 创建小圆点由大变小的动画
     */
    private ValueAnimator createHideAnimator(BannerItemView view) {
        return ObjectAnimator.ofFloat(view, "rectWidth", getLocationOffset(view), 0f);
    }

    private void switchSelection(int fromIndex, int targetIndex) {
        // The target item grows and the previous item shrinks; the two sets run at the same time.
        setLarge(targetIndex);
        setSmall(fromIndex);
    }

    private void setLarge(int index) {
        // getChildAt returns null for an index out of range, so the instanceof test also skips bad
        // indices.
        if (getChildAt(index) instanceof BannerItemView) {
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator showAnimator = createShowAnimator((BannerItemView) getChildAt(index));
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(getChildAt(index), "alpha", 0.4f, 1f);
            animatorSet.play(showAnimator).with(alphaAnimator);
            animatorSet.setDuration(600);
            animatorSet.start();
        }
    }

    public void setSmall(int index) {
        if (getChildAt(index) instanceof BannerItemView) {
            AnimatorSet animatorSet = new AnimatorSet();
            // The fade acts on the child at selectedIndex. In switchSelection this equals index,
            // because the callback updates selectedIndex only after switchSelection returns.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(getChildAt(selectedIndex), "alpha", 1f, 0.4f);
            animatorSet.play(createHideAnimator((BannerItemView) getChildAt(index))).with(alphaAnimator);
            animatorSet.setDuration(600);
            animatorSet.start();
        }
    }

    /**
     * 与ViewPager绑定
     */
    public void setUpWidthViewPager(ViewPager2 viewPager) {
        // Clears old children and unregisters the old callback first, so repeated calls don't
        // stack callbacks or indicators.
        removeAllViews();
        if (this.viewPager != null && pageChangeCallback != null) {
            this.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            pageChangeCallback = null;
        }
        // With no pager, no adapter or fewer than two items, the row stays empty and no callback
        // is registered.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getItemCount() < 2) {
            return;
        }
        selectedIndex = 0;
        this.viewPager = viewPager;
        for (int i = 0; i < viewPager.getAdapter().getItemCount(); i++) {
            View imageView = new BannerItemView(getContext(), itemLocation);
            LinearLayout.LayoutParams params = new LayoutParams(itemWidth, itemHeight);
            if (i > 0) { // 第一个item没有左边距
                params.setMargins(itemMargin, 0, 0, 0);
                // Items after the first start dimmed at 0.4, matching the end value of the hide
                // animation.
                imageView.setAlpha(0.4f);
            } else {
                params.setMargins(0, 0, 0, 0);
                imageView.setAlpha(1.0f);
            }
            imageView.setLayoutParams(params);
            addView(imageView);
            // Animates the first item into its selected pill shape from the start.
            setLarge(0);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting the page already shown changes nothing.
                if (selectedIndex != position) {
                    switchSelection(selectedIndex, position);
                    selectedIndex = position;
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }
}
