package app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alvatec.platform.fragment.DeviceMessageFragment;
import com.alvatec.platform.fragment.SystemMessageFragment;

import d.b.h0;
import d.o.a.h_2;
import d.o.a.l_2;

public class MessagePagerAdapter extends l_2 {

    public MessagePagerAdapter(@h0 h_2 fm) {
        super(fm, 1);
    }

    @h0
    @Override
    public Fragment a(int position) {
        Fragment fragment = null;
        // Position 0 holds device messages and 1 system messages; getCount fixes two pages.
        switch (position) {
            case 0:
                fragment = new DeviceMessageFragment();
                break;
            case 1:
                fragment = new SystemMessageFragment();
                break;
        }
        // Other positions get an empty Fragment rather than null.
        return fragment != null ? fragment : new Fragment();
    }

    @Override
    public void destroyItem(@h0 ViewGroup container, int position, @h0 Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return 2;
    }

}
