package app.callback;

/**
 * callback基类
 */
public interface BaseCallback {
}
