/*
 * Declares the popup container view and the Place variable of the map_popup layout, and binds an
 * already inflated view to that layout. The two bind methods lead to the same call, and the
 * shorter one supplies the default DataBindingComponent.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import com.solvoza.R;
import com.solvoza.model.Place;

public abstract class MapPopupBaseBinding extends ViewDataBinding {

    // views
    public final FrameLayout popupLayout;

    public abstract void setPlace(Place place);

    protected Place place;

    protected MapPopupBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  FrameLayout popupLayout) {
        super(bindingComponent, root, localFieldCount);
        this.popupLayout = popupLayout;
    }

    public static MapPopupBaseBinding bind(View root, DataBindingComponent bindingComponent) {
        // Calls ViewDataBinding's static bind with the map_popup layout id and casts the result to
        // this type.
        return (MapPopupBaseBinding) bind(bindingComponent, root, R.layout.map_popup);
    }

    public static MapPopupBaseBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
}
