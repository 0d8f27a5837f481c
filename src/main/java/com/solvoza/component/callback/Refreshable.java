package com.solvoza.component.callback;

/**
 * Single click hook for the add icon, same shape as ReloadCallback.
 */
public interface Refreshable {
    void onAddClick();
}
