/*
 * Styles a place type tab from its selected flag and its title resource id. setTitleResId sets bit
 * 0x1 and setSelected sets bit 0x2, and each requests a rebind; invalidateAll sets 0x4.
 * executeBindings updates the text when 0x1 or 0x4 is set (mask 0x5). It updates the text color
 * and background when 0x2 or 0x4 is set (mask 0x6).
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvoza.R;

public class TabPlaceTypeBindingImpl extends TabPlaceTypeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No views carry ids, so mapBindings finds both views by binding tag: slot 0 is the root and
    // slot 1 is the title text.
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;

  private final RelativeLayout mboundView0;

  private final TextView mboundView1;

  public TabPlaceTypeBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private TabPlaceTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    Drawable backgroundDrawable = null;
    Integer titleResId = this.titleResId;
    boolean selected = this.selected;
    int textColor = 0;
    int titleResIdValue = 0;

    // A null titleResId unboxes to 0, which is then passed to setText as a resource id.
    if ((dirtyFlags & 0x5L) != 0) {
        // read ViewDataBinding.safeUnbox(titleResId)
        titleResIdValue = ViewDataBinding.safeUnbox(titleResId);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        if((dirtyFlags & 0x6L) != 0) {
          if(selected) {
                  dirtyFlags |= 0x10L;
                  dirtyFlags |= 0x40L;
          }
          else {
                  dirtyFlags |= 0x8L;
                  dirtyFlags |= 0x20L;
          }
        }

        // Selected tabs get gray text and the gray-border shape; unselected ones get primary text
        // and the primary-border shape. selected is a primitive that defaults to false, so the
        // first pass after construction draws the unselected style.
        if (selected) {
            textColor = getColorFromResource(this.mboundView1, R.color.gray);
            backgroundDrawable = getDrawableFromResource(this.mboundView0, R.drawable.shape_rounded_white_fill_gray_border);
        } else {
            textColor = getColorFromResource(this.mboundView1, R.color.primary);
            backgroundDrawable = getDrawableFromResource(this.mboundView0, R.drawable.shape_rounded_white_fill_primary_border);
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ViewBindingAdapter.setBackground(this.mboundView0, backgroundDrawable);
      this.mboundView1.setTextColor(textColor);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.mboundView1.setText(titleResIdValue);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned rather than ORed; bit 0x4 lies in both masks, so the pass recomputes the text and
      // the style from the current fields.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
  @Override
  public void setSelected(boolean selected) {
    this.selected = selected;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  @Override
  public void setTitleResId(Integer titleResId) {
    this.titleResId = titleResId;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // The ids sent to notifyPropertyChanged (14 for selected, 2 for titleResId) are the ones
    // setVariable accepts.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      case 14:
        // The cast is unboxed into setSelected(boolean), so the value passed for id 14 must be
        // non-null.
        setSelected((Boolean) variable);
        return true;
      case 2:
        setTitleResId((Integer) variable);
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
