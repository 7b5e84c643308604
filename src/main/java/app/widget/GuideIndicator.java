/*
 * Draws a row of page dots into a LinearLayout and, as a ViewPager page-change listener,
 * highlights the dot for the selected page. The constructor creates one dot per page and marks the
 * first as selected. onPageSelected then redraws every dot, so exactly one shows the selected
 * drawable. Scroll callbacks are ignored.
 */
package app.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alvatec.platform.R;

import java.util.ArrayList;
import java.util.List;

public class GuideIndicator implements ViewPager.OnPageChangeListener {

    /**
     * One dot per page, in page order; indices match pager positions modulo pageCount.
     */
    public List<ImageView> dotViews;
    public int selectedDotRes;
    public int unselectedDotRes;
    public int pageCount;

    public GuideIndicator(Context context, LinearLayout layout, int pageCount) {
        this.pageCount = pageCount;
        dotViews = new ArrayList<>();
        selectedDotRes = R.drawable.guide_circle_s;
        unselectedDotRes = R.drawable.guide_circle_n;
        // Each dot is a fixed 35×35 px view with 30 px margins on both sides, so neighbouring dots
        // are 60 px apart.
        for (int i = 0; i < this.pageCount; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 30;
            layoutParams.rightMargin = 30;
            layoutParams.height = 35;
            layoutParams.width = 35;
            if (i == 0) {
                imageView.setBackgroundResource(selectedDotRes);
            } else {
                imageView.setBackgroundResource(unselectedDotRes);
            }
            layout.addView(imageView, layoutParams);
            dotViews.add(imageView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < pageCount; i++) {
            // The position is reduced modulo pageCount, so a position beyond the page count still
            // maps onto a dot: with 3 pages, position 4 lights dot 1.
            if (position % pageCount == i) {
                dotViews.get(i).setBackgroundResource(selectedDotRes);
            } else {
                dotViews.get(i).setBackgroundResource(unselectedDotRes);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
