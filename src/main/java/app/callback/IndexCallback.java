/*
 * Listener for one selected index and for a changed min–max range.
 */
package app.callback;

public interface IndexCallback {
    void onIndexSelected(int index);

    void onRangeChanged(int min, int max);
}
