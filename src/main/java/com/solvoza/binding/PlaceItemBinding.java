/*
 * Declares the views of a place list row (an icon button and a name text) and the row's three
 * variables: a Location, a PlaceCallback listener and a Place. Subclasses implement the setters
 * and store the values in the protected fields. The static inflate methods create a row from
 * place_item through DataBindingUtil, and the shorter one supplies the default
 * DataBindingComponent.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvoza.R;
import com.solvoza.component.callback.PlaceCallback;
import com.solvoza.model.Place;

public abstract class PlaceItemBinding extends ViewDataBinding {

    // views
    public final ImageButton iconButton;

    public final TextView nameText;

    public abstract void setLocation(Location location);

    protected Location mLocation;

    public abstract void setListener(PlaceCallback listener);

    protected PlaceCallback mListener;

    public abstract void setPlace(Place place);

    protected Place mPlace;

    protected PlaceItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                               ImageButton iconButton, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.iconButton = iconButton;
        this.nameText = nameText;
    }

    public static PlaceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlaceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // root and attachToRoot pass straight to DataBindingUtil.inflate; with attachToRoot false,
        // the returned row is not added to root, and the caller must add it.
        return (PlaceItemBinding) DataBindingUtil.<PlaceItemBinding>inflate(inflater, R.layout.place_item, root, attachToRoot, bindingComponent);
    }
}
