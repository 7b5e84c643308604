/*
 * Keeps a fixed list of fragments attached to one container and switches the visible one by hiding
 * and showing them, so every fragment stays added instead of being replaced. The constructor adds
 * each fragment hidden and then shows the first. Later selectFragment calls toggle visibility and
 * record currentIndex, which getCurrentFragment reads back.
 */
package com.dordano.library.tablayout.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * fragment切换辅助类
 * <p>
 * <p>使用此类来托管Fragment声明周期并在他们切换中绘制视图
 */

@SuppressWarnings("all")
public class FragmentSwitcher {
    public FragmentManager fragmentManager;
    public int containerId;

    /**
     * 托管Fragment的列表
     */
    public ArrayList<Fragment> fragments;
    /**
     * 当前显示的Fragment的索引
     */
    public int currentIndex;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;

        // Runs during construction, so all three fields must already be set. An empty list leaves
        // currentIndex at 0, and getCurrentFragment would then fail.
        initFragments();
    }

    private void initFragments() {
        for (Fragment fragment : fragments) {
            fragmentManager
                    .beginTransaction()
                    .add(containerId, fragment)
                    .hide(fragment)
                    .commit();
        }

        selectFragment(0);
    }

    /**
     * @return 获取当前的Fragment
     */
    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    /**
     * @return 当前显示的Fragment的索引
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 选中并显示Fragment
     *
     * @param index {@link #fragments} 索引
     */
    public void selectFragment(int index) {
        FragmentTransaction fragmentTransaction;

        // Each fragment gets its own transaction: the one at index is shown and all others are
        // hidden. An index outside the list therefore hides every fragment while currentIndex
        // still takes that value.
        for (int loopIndex = 0; loopIndex < fragments.size(); loopIndex++) {
            fragmentTransaction = fragmentManager.beginTransaction();

            Fragment tabFragment = fragments.get(loopIndex);

            if (loopIndex == index) {
                fragmentTransaction.show(tabFragment);
            } else {
                fragmentTransaction.hide(tabFragment);
            }

            fragmentTransaction.commit();
        }

        currentIndex = index;
    }
}
