package com.dordano.library.banner.holder;

import android.view.View;

/**
 * Makes the banner's page holders: the layout to inflate for a page and the holder for it.
 */
public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
