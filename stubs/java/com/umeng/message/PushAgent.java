// Stand-in for the Umeng push service's PushAgent: no push server; aliases (one per alias type) and
// tags are kept in memory and every request reports success.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {

    private static PushAgent instance;

    public final Map<String, String> aliases = new HashMap<>();
    private final TagManager tagManager = new TagManager();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public synchronized void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.put(type, alias);
        callBack.onMessage(true, type + "=" + alias);
    }

    public synchronized void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.remove(type, alias);
        callBack.onMessage(true, type + "=" + alias);
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
