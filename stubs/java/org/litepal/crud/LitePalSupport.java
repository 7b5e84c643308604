// Replacement for LitePal's LitePalSupport: the base of stored classes; save() adds the object as a
// new row of its class's table (see org.litepal.LitePal).
package org.litepal.crud;

import org.litepal.LitePal;

import java.util.Collections;

public class LitePalSupport {

    /**
     * Returns false when the row could not be written.
     */
    public boolean save() {
        return LitePal.saveAll(Collections.singletonList(this));
    }
}
