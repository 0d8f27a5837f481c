package com.solvoza.component.callback;

/**
 * Single hook named checkClipboard, same shape as ReloadCallback.
 */
public interface Refreshable {
    void checkClipboard();
}
