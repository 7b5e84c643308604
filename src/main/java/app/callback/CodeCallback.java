/*
 * Single callback that hands over a String oid and an int varifyCode.
 */
package app.callback;

public interface CodeCallback {
    void onCodeResult(String oid, int varifyCode);
}
