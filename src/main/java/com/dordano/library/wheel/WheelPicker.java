/*
 * Operations a scrolling wheel selector exposes: moving to and reading the selected index,
 * reporting selections through WheelView.OnSelectedListener, and setting the items, text style,
 * spacing and number of visible rows.
 */
package com.dordano.library.wheel;

import com.dordano.library.timepicker.WheelView;

import androidx.annotation.ColorInt;

public interface WheelPicker {
    void smoothScrollTo(int index, boolean animation);

    /**
     * 设置向左的偏移量
     *
     * @param offset 偏移量
     */
    void setTotalOffsetX(int offset);

    boolean isCyclic();

    /**
     * 设置选中的index
     *
     * @param index 索引
     */
    void setSelectedIndex(int index);

    /**
     * 获取选中的下标
     *
     * @return 下标
     */
    int getSelectedIndex();

    void setOnSelectedListener(WheelView.OnSelectedListener listener);

    void setTextSize(float textSize);

    void setTextColor(@ColorInt int textColor);

    void setItems(WheelItem[] datas);

    void setItemVerticalSpace(int itemSpace);

    void setShowCount(int showCount);
}
