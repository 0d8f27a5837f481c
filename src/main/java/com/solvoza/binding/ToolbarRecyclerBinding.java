/*
 * Holds the toolbar and RecyclerView references for a binding with no variables; SettingsBinding
 * passes them in once, and they stay fixed because they are final.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {

    // views
    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    protected ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     RecyclerView recyclerView, Toolbar toolbar) {
        // localFieldCount goes to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
