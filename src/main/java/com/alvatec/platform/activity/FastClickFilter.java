package com.alvatec.platform.activity;

import app.util.ClickGuard;

/**
 * One app-wide fast-click window: a tap within ClickGuard's interval of the last accepted tap,
 * on any screen, is reported as fast.
 */
public class FastClickFilter {
    private static final ClickGuard GUARD = new ClickGuard();

    public static boolean isFastClick() {
        return GUARD.isRapidClick();
    }
}
