package com.dordano.library.tablayout.contract;

@SuppressWarnings("all")
public interface OnTabSelectListener {
    /**
     * tab选中事件
     *
     * @param position 选中tab位置
     */
    void onTabSelect(int position);

    /**
     * tab再次选中事件
     *
     * @param position 再次选中tab位置
     */
    void onTabReselect(int position);
}
