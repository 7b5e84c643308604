package app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alvatec.platform.fragment.IndexFragment;

import d.b.h0;
import d.o.a.h_2;
import d.o.a.l_2;

import app.fragment.StoreFragment;
import app.fragment.UserCenterFragment;

public class IndexPagerAdapter extends l_2 {
    public int pageCount;

    public IndexPagerAdapter(h_2 fm, int page) {
        super(fm, 1);
        this.pageCount = page;
    }

    @h0
    @Override
    public Fragment a(int position) {
        // Only page counts 2 and 3 map to screens; with 3 the store sits in the middle.
        Fragment fragment = null;
        if (this.pageCount == 2) {
            if (position == 0) {
                fragment = new IndexFragment();
            } else if (position == 1) {
                fragment = new UserCenterFragment();
            }
        } else if (this.pageCount == 3) {
            if (position == 0) {
                fragment = new IndexFragment();
            } else if (position == 1) {
                fragment = new StoreFragment();
            } else if (position == 2) {
                fragment = new UserCenterFragment();
            }
        }


        // Any other count or position gets an empty Fragment instead of null.
        return fragment != null ? fragment : new Fragment();
    }

    @Override
    public void destroyItem(@h0 ViewGroup container, int position, @h0 Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // pageCount is returned even outside 2 and 3, so those pages stay blank.
        return this.pageCount;
    }
}
