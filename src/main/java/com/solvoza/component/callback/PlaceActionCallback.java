package com.solvoza.component.callback;

/**
 * One method per user action, each without arguments.
 */
public interface PlaceActionCallback {
    void onBack();

    void onNext();

    void onCancel();

    void onSave();

    void onClose();
}
