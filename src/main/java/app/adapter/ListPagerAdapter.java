/*
 * Pages through a list of FeedFragment instances supplied by the caller. FragmentStatePagerAdapter
 * may destroy off-screen fragments and keep only their saved state.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragment.FeedFragment;

import java.util.List;

public class ListPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * This list is shared with the caller, and the pager reads it by position, so changes to it
     * need notifyDataSetChanged.
     */
    public List<FeedFragment> fragments;

    public ListPagerAdapter(@NonNull FragmentManager fm, int behavior, List<FeedFragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }
}
