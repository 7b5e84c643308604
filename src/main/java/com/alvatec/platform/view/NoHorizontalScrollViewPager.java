/*
 * ViewPager whose swipe paging is off unless setScanScroll turns it on. While off, it neither
 * intercepts nor handles touches, so child views get them and pages change only through
 * setCurrentItem. The scrollTo and setCurrentItem overrides only pass the call on.
 */
package com.alvatec.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoHorizontalScrollViewPager extends ViewPager {

    public boolean scrollEnabled = false;

    public NoHorizontalScrollViewPager(Context context) {
        super(context);
    }

    public NoHorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) return super.onInterceptTouchEvent(ev);
        // Returning false leaves the gesture to the children and to the parent views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) return super.onTouchEvent(ev);
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setScanScroll(boolean isEnable) {
        scrollEnabled = isEnable;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
