package app.adapter;

import androidx.fragment.app.Fragment;

import d.b.h0;
import d.o.a.h_2;
import d.o.a.m_2;

import app.fragment.FeedFragment;

import java.util.List;

public class ListPagerAdapter extends m_2 {
    public List<FeedFragment> fragments;

    public ListPagerAdapter(@h0 h_2 fm, int behavior, List<FeedFragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @h0
    @Override
    public Fragment a(int position) {
        // Returns fragments from the caller's list; position must be within it, and getCount
        // follows its size.
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }
}
