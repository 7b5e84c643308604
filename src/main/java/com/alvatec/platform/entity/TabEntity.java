/*
 * Supplies CommonTabLayout with a tab's title and two drawable resource ids, one for the selected
 * state and one for the unselected state. The CustomTabEntity getters return them unchanged.
 */
package com.alvatec.platform.entity;

import com.dordano.library.tablayout.contract.CustomTabEntity;

/**
 * A tab of CommonTabLayout: title and the selected/unselected icons.
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    /**
     * Drawable resource ids, not Drawable objects.
     */
    public int selectedIcon;
    public int unselectedIcon;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
