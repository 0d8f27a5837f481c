/*
 * Abstract binding base with no variables or views of its own; its constructor only forwards to
 * ViewDataBinding.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ViewDataLayoutBinding extends ViewDataBinding {
    protected ViewDataLayoutBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
