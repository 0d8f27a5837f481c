/*
 * Abstract binding for the place type list item layout, holding its three bound variables. The
 * inflate methods create it through DataBindingUtil from R.layout.place_type_item, and the
 * concrete subclass implements the setters that mark views for refresh.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvoza.R;
import com.solvoza.component.callback.PlaceTypeCallback;
import com.solvoza.model.PlaceType;

public abstract class PlaceTypeItemBinding extends ViewDataBinding {
    protected PlaceType mPlaceType;
    /**
     * Boxed, so it may be null; the implementation unboxes null as false and hides the icon.
     */
    protected Boolean mSelected;
    protected PlaceTypeCallback mListener;

    protected PlaceTypeItemBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static PlaceTypeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlaceTypeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PlaceTypeItemBinding) DataBindingUtil.inflate(inflater, R.layout.place_type_item, root, attachToRoot, bindingComponent);
    }

    public abstract void setListener(PlaceTypeCallback listener);

    public abstract void setPlaceType(PlaceType placeType);

    public abstract void setSelected(Boolean selected);
}
