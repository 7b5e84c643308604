/*
 * Builds one equal-width tab per entity, each a vertical LinearLayout holding an ImageView at
 * child 0 and a TextView at child 1; updateTabs relies on that order. currentTab is the only
 * selection state: tab clicks compare against it, and updateTabs picks each tab's icon and title
 * colour from it. setTabData leaves currentTab as it was, so an index past the new list marks no
 * tab as selected.
 */
package com.dordano.library.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.dordano.library.tablayout.contract.OnTabSelectListener;
import com.dordano.library.tablayout.contract.CustomTabEntity;

/**
 * Tab bar: one tab (icon over title) per entity, evenly spaced. A tap on another tab reports
 * onTabSelect, a tap on the current one onTabReselect; setCurrentTab only changes the look.
 */
public class CommonTabLayout extends LinearLayout {
    public static final int COLOR_SELECTED = 0xFFFF8A00;
    public static final int COLOR_UNSELECTED = 0xFF999999;

    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public OnTabSelectListener listener;
    public int currentTab;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> entities) {
        tabEntities = entities;
        removeAllViews();
        for (int i = 0; i < entities.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(entities.get(i).getTabTitle());
            title.setTextSize(12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            // Copied into a final local so each click listener keeps its own tab index.
            final int position = i;
            tab.setOnClickListener(v -> {
                if (position != currentTab) {
                    // The look and currentTab change before the listener runs, so the listener
                    // already sees the new tab as current.
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            });
            // Width 0 with weight 1 shares the bar's width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public void updateTabs() {
        // Bounded by both the child count and the entity count, so neither list is read past its
        // end.
        for (int i = 0; i < getChildCount() && i < tabEntities.size(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.setSelected(selected);
        }
    }
}
