/*
 * Holds the toolbar and WebView references for WebBinding, assigned once in the constructor and
 * final afterwards.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

public abstract class WebToolbarBinding extends ViewDataBinding {

    // views
    public final Toolbar toolbar;

    public final WebView webView;

    protected WebToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                Toolbar toolbar, WebView webView) {
        // localFieldCount goes to ViewDataBinding unchanged; WebBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
