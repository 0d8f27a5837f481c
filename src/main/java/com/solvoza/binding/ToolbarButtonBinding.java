/*
 * Declares the toolbar, the action button and the ReloadCallback view model shared by layouts of
 * that shape. ButtonBarBinding passes in the views once and implements setViewModel.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.solvoza.component.callback.ReloadCallback;

public abstract class ToolbarButtonBinding extends ViewDataBinding {

    // views
    public final Button actionButton;

    public final Toolbar toolbar;

    protected ToolbarButtonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   Button actionButton, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(ReloadCallback viewModel);

    /**
     * The subclass reads this when the action button is clicked; while it is null, the click has
     * no effect.
     */
    protected ReloadCallback viewModel;
}
