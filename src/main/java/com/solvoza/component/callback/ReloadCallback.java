package com.solvoza.component.callback;

/**
 * Single hook named checkClipboard, same shape as Refreshable.
 */
public interface ReloadCallback {
    void checkClipboard();
}
