/*
 * Turns a SettingItem and two Boolean flags into the visibility and titles of a settings row, and
 * forwards a tap on the row to a SettingCallback. Each setter sets one dirty bit (item 0x1,
 * showTitle 0x2, showChevron 0x4, listener 0x8) and requests a rebind. executeBindings takes and
 * clears the bits under the lock and updates only the views whose mask matches. invalidateAll sets
 * 0x10, which is in every mask, so a full pass refreshes all views and attaches the click
 * listener. A tap reads the listener and the item at click time.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvoza.R;
import com.solvoza.component.callback.SettingCallback;
import com.solvoza.listener.ItemClickListener;
import com.solvoza.model.SettingItem;

public class SettingItemBindingImpl extends SettingItemBinding implements ItemClickListener.Callback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // image_chevron has an id and no binding tag, so it is found by id into slot 7 and passed to
    // the parent as chevronImage; the tagged views take slots 0 to 6 of the 8 that mapBindings
    // allocates.
    sViewsWithIds.put(R.id.image_chevron, 7);
  }

  private long mDirtyFlags = -1L;

  private final CardView mboundView0;

  private final LinearLayout mboundView1;

  private final LinearLayout mboundView2;

  private final TextView mboundView3;

  private final RelativeLayout mboundView4;

  private final TextView mboundView6;

  private final View.OnClickListener mCallback1;

  public SettingItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private SettingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 5 becomes iconImage, which is the view whose visibility showChevron controls in
    // executeBindings.
    super(bindingComponent, root, 0
        , (ImageView) bindings[7]
        , (ImageView) bindings[5]
        );
    this.iconImage.setTag(null);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (RelativeLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    setRootTag(root);
    // Created before invalidateAll so the first pass, which tests 0x10, attaches a non-null
    // listener.
    mCallback1 = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    int titleResId = 0;
    boolean item_section = false;
    Boolean showTitle = this.showTitle;
    Boolean showChevron = this.showChevron;
    int chevronVisibility = 0;
    int titleRowVisibility = 0;
    int sectionVisibility = 0;
    SettingItem item = this.item;
    int rowVisibility = 0;

    if ((dirtyFlags & 0x11L) != 0) {



        // A null item leaves section false and the title resource id 0, so it takes the
        // ordinary-row branch.
        if (item != null) {
          // read item.section
          item_section = item.isSection();
          // read item.titleRes
          titleResId = item.getTitleRes();
        }
        if((dirtyFlags & 0x11L) != 0) {
          if(item_section) {
              dirtyFlags |= 0x40L;
              dirtyFlags |= 0x100L;
          }
          else {
              dirtyFlags |= 0x20L;
              dirtyFlags |= 0x80L;
          }
        }


        // read item.section ? View.VISIBLE : View.GONE
        sectionVisibility = ((item_section) ? (View.VISIBLE) : (View.GONE));
        // read item.section ? View.GONE : View.VISIBLE
        rowVisibility = ((item_section) ? (View.GONE) : (View.VISIBLE));
    }
    // A null showTitle unboxes to false, which hides the title row mboundView2 with GONE.
    if ((dirtyFlags & 0x12L) != 0) {



        // read ViewDataBinding.safeUnbox(showTitle)
        boolean showTitle_viewdatabindingsafeUnboxShowTitle = ViewDataBinding.safeUnbox(showTitle);
        if((dirtyFlags & 0x12L) != 0) {
          if(showTitle_viewdatabindingsafeUnboxShowTitle) {
                  dirtyFlags |= 0x1000L;
          }
          else {
                  dirtyFlags |= 0x800L;
          }
        }


        // read ViewDataBinding.safeUnbox(showTitle) ? View.VISIBLE : View.GONE
        titleRowVisibility = ((showTitle_viewdatabindingsafeUnboxShowTitle) ? (View.VISIBLE) : (View.GONE));
    }
    // A null showChevron also unboxes to false and gives GONE; the result is applied to iconImage.
    if ((dirtyFlags & 0x14L) != 0) {



        // read ViewDataBinding.safeUnbox(showChevron)
        boolean showChevron_viewdatabindingsafeUnboxShowChevron = ViewDataBinding.safeUnbox(showChevron);
        if((dirtyFlags & 0x14L) != 0) {
          if(showChevron_viewdatabindingsafeUnboxShowChevron) {
                  dirtyFlags |= 0x400L;
          }
          else {
                  dirtyFlags |= 0x200L;
          }
        }


        // read ViewDataBinding.safeUnbox(showChevron) ? View.VISIBLE : View.GONE
        chevronVisibility = ((showChevron_viewdatabindingsafeUnboxShowChevron) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x14L) != 0) {
      this.iconImage.setVisibility(chevronVisibility);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      this.mboundView2.setVisibility(titleRowVisibility);
    }
    // Section and ordinary rows exclude each other. A section shows mboundView3 and hides
    // mboundView4 with GONE, so the row takes no space and cannot be tapped; a plain item does the
    // reverse. The same title id goes to both mboundView3 and mboundView6.
    if ((dirtyFlags & 0x11L) != 0) {
      this.mboundView3.setText(titleResId);
      this.mboundView3.setVisibility(sectionVisibility);
      this.mboundView4.setVisibility(rowVisibility);
      this.mboundView6.setText(titleResId);
    }
    if ((dirtyFlags & 0x10L) != 0) {
      // The row is the only clickable view, and its listener is set only on a full invalidation;
      // later item changes need no reattach because onItemClick reads the item at click time.
      this.mboundView4.setOnClickListener(mCallback1);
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
      // Assigned rather than ORed; since 0x10 is in every mask, this pass covers any variable bits
      // that were pending.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }
  @Override
  public void setShowTitle(Boolean showTitle) {
    this.showTitle = showTitle;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Override
  public void setShowChevron(Boolean showChevron) {
    this.showChevron = showChevron;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  @Override
  public void setListener(SettingCallback listener) {
    this.listener = listener;
    synchronized(this) {
      // Bit 0x8 is in no view mask, so setting a listener schedules a pass that changes no views.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setItem(SettingItem item) {
    this.item = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Override
  public final void onItemClick(int caseId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // listener != null
    boolean listenerJavaLangObjectNull = false;
    // listener
    SettingCallback listener = this.listener;
    // item
    SettingItem item = this.item;



    // listener != null
    listenerJavaLangObjectNull = (listener) != (null);
    // The current item field is passed as it stands, so a tap after setItem(null) calls
    // onSettingChanged(null), and a null listener drops the tap. caseId is not checked because
    // only one callback exists.
    if (listenerJavaLangObjectNull) {


      listener.onSettingChanged(item);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The ids match those the setters send to notifyPropertyChanged (11, 7, 4, 10); an unknown id
    // returns false and changes nothing.
    switch (variableId) {
      case 11:
        setShowTitle((Boolean) variable);
        return true;
      case 7:
        setShowChevron((Boolean) variable);
        return true;
      case 4:
        setListener((SettingCallback) variable);
        return true;
      case 10:
        setItem((SettingItem) variable);
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
