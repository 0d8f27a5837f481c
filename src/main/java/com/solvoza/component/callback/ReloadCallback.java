package com.solvoza.component.callback;

/**
 * Single click hook for the action button, same shape as Refreshable.
 */
public interface ReloadCallback {
    void onActionClick();
}
