/*
 * Declares the views and variables of the place info layout binding; a subclass supplies the
 * setters and turns the variables into view state. The five view fields are fixed once by the
 * constructor. The mode, listener, expanded and place fields are written only through the abstract
 * setters, and in the subclass each setter marks its own dirty bit and schedules a rebind.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvoza.adapter.AccuracyLevel;
import com.solvoza.component.callback.PlaceActionCallback;
import com.solvoza.model.Place;

public abstract class PlaceInfoBinding
    extends ViewDataBinding {
  public final ImageView imageArrow;

  public final TextView textDistance;

  public final TextView textDistanceUnit;

  public final TextView textPlaceName;

  public final Toolbar toolbar;

  protected AccuracyLevel mode;

  protected PlaceActionCallback listener;

  /**
   * A Boolean rather than a primitive; the subclass unboxes a null value as false, so an unset
   * value renders collapsed.
   */
  protected Boolean expanded;

  protected Place place;

  protected PlaceInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imageArrow, TextView textDistance, TextView textDistanceUnit, TextView textPlaceName, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageArrow = imageArrow;
    this.textDistance = textDistance;
    this.textDistanceUnit = textDistanceUnit;
    this.textPlaceName = textPlaceName;
    this.toolbar = toolbar;
  }

  public abstract void setMode(AccuracyLevel mode);

  public abstract void setListener(PlaceActionCallback listener);

  public abstract void setExpanded(Boolean expanded);

  public abstract void setPlace(Place place);
}
