/*
 * Supplies the main screen's pages to a ViewPager. The page count given at construction picks two
 * pages (index and user center) or three (index, store and user center). Each fragment is created
 * when the pager asks for it, and only the current one is resumed.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alvatec.platform.fragment.IndexFragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.StoreFragment;
import app.fragment.UserCenterFragment;

public class IndexPagerAdapter extends FragmentPagerAdapter {
    public int pageCount;

    public IndexPagerAdapter(FragmentManager fm, int page) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT holds off-screen pages at STARTED, so only the
        // visible page reaches onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = page;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The user center is always the last page: position 1 with two pages, position 2 with
        // three.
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


        // Any other count, or a position out of range, gets an empty Fragment, which keeps the
        // @NonNull contract.
        return fragment != null ? fragment : new Fragment();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Defers to FragmentPagerAdapter, which detaches the fragment rather than removing it.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A count other than 2 or 3 still reports that many pages, and each of them is an empty
        // Fragment.
        return this.pageCount;
    }
}
