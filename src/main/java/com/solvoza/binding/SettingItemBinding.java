/*
 * Declares the views and variables of the setting row binding and offers two ways to inflate it. A
 * subclass implements the abstract setters for showTitle, showChevron, listener and item. Both
 * inflate overloads go through DataBindingUtil with the setting_item layout, and the shorter one
 * uses the default binding component.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvoza.R;
import com.solvoza.component.callback.SettingCallback;
import com.solvoza.model.SettingItem;

public abstract class SettingItemBinding
    extends ViewDataBinding {
  public final ImageView chevronImage;

  public final ImageView iconImage;

  protected Boolean showTitle;

  protected Boolean showChevron;

  protected SettingCallback listener;

  protected SettingItem item;

  protected SettingItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView chevronImage, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevronImage = chevronImage;
    this.iconImage = iconImage;
  }

  public abstract void setShowTitle(Boolean showTitle);

  public abstract void setShowChevron(Boolean showChevron);

  public abstract void setListener(SettingCallback listener);

  public abstract void setItem(SettingItem item);

  public static SettingItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SettingItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil returning a SettingItemBinding for R.layout.setting_item;
    // with attachToRoot true the inflated view is added to root.
    return (SettingItemBinding)DataBindingUtil.inflate(inflater, R.layout.setting_item, root, attachToRoot, bindingComponent);
  }
}
