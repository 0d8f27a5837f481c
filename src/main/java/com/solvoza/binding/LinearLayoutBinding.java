/*
 * Abstract binding base for layouts with no variables; SingleLinearBindingImpl and
 * SingleLinearAltBindingImpl extend it.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class LinearLayoutBinding extends ViewDataBinding {
    protected LinearLayoutBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
