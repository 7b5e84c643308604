// Stand-in for Umeng push TagManager: keeps this device's push tags in memory; requests always
// succeed.
package com.umeng.message.tag;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, String result);
    }

    public final Set<String> tags = new LinkedHashSet<>();

    public synchronized void addTags(TCallBack callBack, String... tags) {
        this.tags.addAll(Arrays.asList(tags));
        callBack.onMessage(true, "tags " + this.tags);
    }

    public synchronized void deleteTags(TCallBack callBack, String... tags) {
        this.tags.removeAll(Arrays.asList(tags));
        callBack.onMessage(true, "tags " + this.tags);
    }
}
