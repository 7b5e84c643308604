/*
 * Provides the two message tabs, device messages at position 0 and system messages at position 1.
 * Each getItem call builds a new fragment, and only the visible one is resumed.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alvatec.platform.fragment.DeviceMessageFragment;
import com.alvatec.platform.fragment.SystemMessageFragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MessagePagerAdapter extends FragmentPagerAdapter {

    public MessagePagerAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions other than 0 and 1 fall through to an empty Fragment, though getCount never
        // exposes them.
        switch (position) {
            case 0:
                fragment = new DeviceMessageFragment();
                break;
            case 1:
                fragment = new SystemMessageFragment();
                break;
        }
        return fragment != null ? fragment : new Fragment();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Defers to the base class, which detaches the fragment.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Fixed at two, to match the cases in getItem.
        return 2;
    }

}
