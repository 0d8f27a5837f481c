/*
 * Exposes the three views of the map info window layout and inflates that layout through
 * DataBindingUtil. Both inflate methods end in the same call, and the one-argument form supplies
 * the default DataBindingComponent. The layout is inflated with no parent and is not attached, so
 * the caller places the returned root itself.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvoza.R;

public abstract class MapInfoWindowBinding extends ViewDataBinding {

    // views
    public final ImageView backgroundImage;

    public final TextView nameText;

    public final TextView snippetText;

    /**
     * Stores view references the subclass has already located; the fields are final, so they stay
     * fixed for the binding's lifetime.
     */
    protected MapInfoWindowBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   ImageView backgroundImage, TextView nameText, TextView snippetText) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.nameText = nameText;
        this.snippetText = snippetText;
    }

    public static MapInfoWindowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MapInfoWindowBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The result for map_info_window is cast to this type; InfoWindowBinding is a subclass
        // that fits it.
        return (MapInfoWindowBinding) DataBindingUtil.<MapInfoWindowBinding>inflate(inflater, R.layout.map_info_window, null, false, bindingComponent);
    }
}
