/*
 * Rate-limits repeated actions per key. Each distinct key gets one ClickRecord in the guards list,
 * found by linear search, and that record decides whether the call came too soon; records are
 * never removed.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public class ClickGuard {
    public List<ClickRecord> guards = new ArrayList<>();

    public boolean isRapidClick() {
        // Frame 1 is the method that called isRapidClick, so each calling method gets its own
        // "Class.method" key.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        return checkRapidClick(caller.getClassName() + "." + caller.getMethodName());
    }

    public boolean checkRapidClick(Object key) {
        String callerName;
        if (key == null) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
            callerName = caller.getMethodName();
        } else {
            callerName = key.toString();
        }

        for (ClickRecord r : guards) {
            if (r.getKey().equals(callerName)) {
                return r.isTooFrequent();
            }
        }

        ClickRecord n = new ClickRecord(callerName);
        guards.add(n);
        return n.isTooFrequent();
    }


}
