/*
 * Declares the selected flag and the title resource id of the place type tab binding, which a
 * subclass implements, and binds an existing view to it. Both bind overloads resolve the
 * tab_place_type layout through ViewDataBinding.bind, and the shorter one uses the default
 * component.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.solvoza.R;

public abstract class TabPlaceTypeBinding
    extends ViewDataBinding {
  protected boolean selected;

  protected Integer titleResId;

  protected TabPlaceTypeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSelected(boolean selected);

  public abstract void setTitleResId(Integer titleResId);

  public static TabPlaceTypeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TabPlaceTypeBinding bind(View view, DataBindingComponent bindingComponent) {
    return (TabPlaceTypeBinding)bind(bindingComponent, view, R.layout.tab_place_type);
  }
}
