/*
 * Passes on the setting item whose value has changed.
 */
package com.solvoza.component.callback;

import com.solvoza.model.SettingItem;

public interface SettingCallback {
    void onSettingChanged(SettingItem item);
}
