/*
 * Declares the views and variables of the place list layout binding. The list and toolbar views
 * are fixed at construction; the empty-state flag and Refreshable listener are written only
 * through abstract setters that a subclass implements.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solvoza.component.callback.Refreshable;

public abstract class PlaceListBinding
    extends ViewDataBinding {
  public final RecyclerView placeTypeList;

  public final Toolbar toolbar;

  protected Boolean showEmpty;

  protected Refreshable listener;

  protected PlaceListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView placeTypeList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeTypeList = placeTypeList;
    this.toolbar = toolbar;
  }

  public abstract void setShowEmpty(Boolean showEmpty);

  public abstract void setListener(Refreshable listener);
}
