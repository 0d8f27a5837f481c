/*
 * Declares the public view references and the bindable variables of the map screen, for MapBinding
 * to fill in. Subclasses pass the located views once to the constructor, where they are stored in
 * final fields. Subclasses also implement the setters, which store each value in the protected
 * fields below and schedule a rebind. Only settingsEnabled has a getter here.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvoza.component.callback.PlaceSelectionCallback;

public abstract class MapBaseBinding extends ViewDataBinding {

    // views
    public final AppBarLayout appBar;
    public final Button buttonClose;
    public final Button buttonGo;
    public final EditText searchInput;
    public final FrameLayout mapFrame;
    public final ImageView settingsIcon;
    public final RecyclerView placesList;
    public final RecyclerView resultsList;
    public final TabLayout tabs;

    public abstract void setViewModel(PlaceSelectionCallback viewModel);

    /**
     * The subclass reads this at click time; while it is null, clicks have no effect.
     */
    protected PlaceSelectionCallback viewModel;

    /**
     * These Boolean fields may be null, and MapBinding unboxes them with safeUnbox, which treats
     * null as false.
     */
    protected Boolean settingsEnabled;

    protected Boolean placesVisible;

    protected Boolean loading;

    protected Boolean searchActive;

    public abstract void setSettingsEnabled(Boolean settingsEnabled);

    public Boolean getSettingsEnabled() {
        return settingsEnabled;
    }

    public abstract void setPlacesVisible(Boolean placesVisible);

    public abstract void setLoading(Boolean loading);

    public abstract void setSearchActive(Boolean searchActive);

    /**
     * localFieldCount is passed to ViewDataBinding unchanged; MapBinding passes 0.
     */
    protected MapBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                             AppBarLayout appBar, Button buttonClose, Button buttonGo, EditText searchInput,
                             FrameLayout mapFrame, ImageView settingsIcon, RecyclerView placesList, RecyclerView resultsList,
                             TabLayout tabs) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.buttonClose = buttonClose;
        this.buttonGo = buttonGo;
        this.searchInput = searchInput;
        this.mapFrame = mapFrame;
        this.settingsIcon = settingsIcon;
        this.placesList = placesList;
        this.resultsList = resultsList;
        this.tabs = tabs;
    }
}
