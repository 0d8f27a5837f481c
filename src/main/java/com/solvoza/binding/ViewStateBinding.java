package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Shared base for the empty and loading state bindings. It declares no variables or setters.
 */
public abstract class ViewStateBinding extends ViewDataBinding {
    protected ViewStateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
