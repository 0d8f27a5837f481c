/*
 * Holds the place type list and toolbar views of a layout binding that has no variables; the
 * constructor sets both once.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class PlaceTypesBinding
    extends ViewDataBinding {
  public final RecyclerView placeTypeList;

  public final Toolbar toolbar;

  protected PlaceTypesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView placeTypeList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeTypeList = placeTypeList;
    this.toolbar = toolbar;
  }
}
