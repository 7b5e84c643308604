package com.dordano.library.tablayout.contract;

import androidx.annotation.DrawableRes;

@SuppressWarnings("all")
public interface CustomTabEntity {
    /**
     * @return  返回tab标题
     */
    String getTabTitle();

    /**
     * @return  选中时tab 图标
     */
    @DrawableRes
    int getTabSelectedIcon();

    /**
     * @return 未选中时tab 的图标
     */
    @DrawableRes
    int getTabUnselectedIcon();
}
