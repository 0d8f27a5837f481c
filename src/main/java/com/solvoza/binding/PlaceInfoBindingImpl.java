/*
 * Turns an accuracy mode, an expanded flag and a place into the look of a place header, and routes
 * five clickable views to a PlaceActionCallback. Each setter stores its value, sets one bit in
 * mDirtyFlags (mode 0x1, listener 0x2, expanded 0x4, place 0x8) and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * mask matches. invalidateAll sets 0x10, which is part of every mask, so a full pass redraws
 * everything and attaches the click listeners. Clicks arrive as onItemClick(caseId), which reads
 * the current listener at click time.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvoza.R;
import com.solvoza.adapter.AccuracyLevel;
import com.solvoza.adapter.ViewExtensionsKt;
import com.solvoza.component.callback.PlaceActionCallback;
import com.solvoza.listener.ItemClickListener;
import com.solvoza.model.Place;

public class PlaceInfoBindingImpl extends PlaceInfoBinding implements ItemClickListener.Callback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views listed here are found by id rather than by a binding tag; the number is the slot they
    // take in the bindings array, which mapBindings sizes at 14 (slots 0 to 13).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 12);
    sViewsWithIds.put(R.id.text_distance_unit, 13);
  }

  /**
   * Starts all-ones, but the constructor's invalidateAll call overwrites it with 0x10 before any
   * pass, so the first pass follows the full-invalidation path.
   */
  private long mDirtyFlags = -1L;

  private final RelativeLayout mboundView0;

  private final ImageView mboundView1;

  private final RelativeLayout mboundView2;

  private final TextView mboundView3;

  private final ImageView mboundView4;

  private final ImageButton mboundView8;

  private final ImageButton mboundView9;

  private final ImageView mboundView10;

  private final ImageView mboundView11;

  /**
   * Each callback wraps this binding with the case id matching its name, so a click on the view
   * holding mCallback4 arrives as onItemClick(4, view).
   */
  private final View.OnClickListener mCallback5;

  private final View.OnClickListener mCallback4;

  private final View.OnClickListener mCallback3;

  private final View.OnClickListener mCallback2;

  private final View.OnClickListener mCallback1;

  public PlaceInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private PlaceInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // textDistanceUnit is the text_distance_unit view in slot 13. textPlaceName is slot 5.
    super(bindingComponent, root, 0
        , (ImageView) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[13]
        , (TextView) bindings[5]
        , (Toolbar) bindings[12]
        );
    // Clears the tags that marked these views for mapBindings; setRootTag then ties the root view
    // to this binding.
    this.imageArrow.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView10 = (ImageView) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView11 = (ImageView) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView2 = (RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (ImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView8 = (ImageButton) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (ImageButton) bindings[9];
    this.mboundView9.setTag(null);
    this.textDistance.setTag(null);
    this.textPlaceName.setTag(null);
    setRootTag(root);
    // The callbacks are created before invalidateAll so that the first pass, which tests bit 0x10,
    // attaches non-null listeners.
    mCallback5 = new ItemClickListener(this, 5);
    mCallback4 = new ItemClickListener(this, 4);
    mCallback3 = new ItemClickListener(this, 3);
    mCallback2 = new ItemClickListener(this, 2);
    mCallback1 = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized(this) {
      // Copying and then zeroing under the lock means a setter called during the pass leaves its
      // bit for the next pass rather than losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    AccuracyLevel mode = this.mode;
    Boolean expanded = this.expanded;
    Place place = this.place;
    int warningVisibility = 0;
    java.lang.String warningText = null;
    int warningIconTint = 0;
    int warningTextColor = 0;
    int warningBackgroundColor = 0;
    boolean expandedValue = false;
    int titleTextColor = 0;
    int moreIconTint = 0;
    int collapseVisibility = 0;
    java.lang.String placeNameOrSnippet = null;
    int nameVisibility = 0;

    // A mode change or a full invalidation reaches this block. The two tests are independent: any
    // mode other than NORMAL, null included, shows the banner. Only WARNING gets font_basic text
    // and icon tint on the warning background; every other non-normal mode gets white on the error
    // background. For example, a null mode gives a visible banner with white text on the error
    // color.
    if ((dirtyFlags & 0x11L) != 0) {
        boolean modeNormal = (mode) == (AccuracyLevel.NORMAL);
        boolean modeWarning = (mode) == (AccuracyLevel.WARNING);
        if((dirtyFlags & 0x11L) != 0) {
          if(modeNormal) {
                  // These higher bits only record the chosen branch in the local copy; the view
                  // updates below test just bits 0x1 to 0x10.
                  dirtyFlags |= 0x4000L;
          }
          else {
                  dirtyFlags |= 0x2000L;
          }
        }
        if((dirtyFlags & 0x11L) != 0) {
          if(modeWarning) {
                  dirtyFlags |= 0x400L;
                  dirtyFlags |= 0x10000L;
                  dirtyFlags |= 0x40000L;
                  dirtyFlags |= 0x400000L;
          }
          else {
                  dirtyFlags |= 0x200L;
                  dirtyFlags |= 0x8000L;
                  dirtyFlags |= 0x20000L;
                  dirtyFlags |= 0x200000L;
          }
        }

        // read mode == NORMAL ? View.INVISIBLE : View.VISIBLE
        warningVisibility = ((modeNormal) ? (View.INVISIBLE) : (View.VISIBLE));
        // The banner text is the same string resource whatever the mode; only its colors change.
        warningText = this.mboundView3.getResources().getString(R.string.can_not_detect_your_location_accurately);
        warningIconTint = ((modeWarning) ? (getColorFromResource(this.mboundView4, R.color.font_basic)) : (getColorFromResource(this.mboundView4, R.color.white)));
        warningTextColor = ((modeWarning) ? (getColorFromResource(this.mboundView3, R.color.font_basic)) : (getColorFromResource(this.mboundView3, R.color.white)));
        if (modeWarning) {
            warningBackgroundColor = getColorFromResource(this.mboundView2, R.color.warning);
        } else {
            warningBackgroundColor = getColorFromResource(this.mboundView2, R.color.error);
        }
    }
    if ((dirtyFlags & 0x14L) != 0) {

        // read ViewDataBinding.safeUnbox(expanded)
        expandedValue = ViewDataBinding.safeUnbox(expanded);
        if((dirtyFlags & 0x14L) != 0) {
          if(expandedValue) {
                  dirtyFlags |= 0x40L;
                  dirtyFlags |= 0x100L;
                  dirtyFlags |= 0x100000L;
          }
          else {
                  dirtyFlags |= 0x20L;
                  dirtyFlags |= 0x80L;
                  dirtyFlags |= 0x80000L;
          }
        }

        titleTextColor = ((expandedValue) ? (getColorFromResource(this.textDistance, R.color.white)) : (getColorFromResource(this.textDistance, R.color.green)));
        moreIconTint = ((expandedValue) ? (getColorFromResource(this.mboundView10, R.color.white)) : (getColorFromResource(this.mboundView10, R.color.font_link)));
        // read expanded ? View.VISIBLE : View.INVISIBLE
        collapseVisibility = ((expandedValue) ? (View.VISIBLE) : (View.INVISIBLE));
    }
    // The text is null for a null place. An empty or null name hides the place name view with
    // INVISIBLE, keeping its space.
    if ((dirtyFlags & 0x18L) != 0) {

        if (place != null) {
            // read Place.nameOrSnippet
            placeNameOrSnippet = place.getNameOrSnippet();
        }


        // read TextUtils.isEmpty(placeNameOrSnippet)
        boolean placeNameOrSnippetEmpty = TextUtils.isEmpty(placeNameOrSnippet);
        if((dirtyFlags & 0x18L) != 0) {
          if(placeNameOrSnippetEmpty) {
                  dirtyFlags |= 0x1000L;
          }
          else {
                  dirtyFlags |= 0x800L;
          }
        }


        // read TextUtils.isEmpty(placeNameOrSnippet) ? View.INVISIBLE : View.VISIBLE
        nameVisibility = ((placeNameOrSnippetEmpty) ? (View.INVISIBLE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0x14L) != 0) {
      // The ViewExtensionsKt helpers choose the arrow icons on imageArrow, mboundView8 and
      // mboundView9 from the same expanded value computed above.
      ViewExtensionsKt.setArrowIcon(this.imageArrow, expandedValue);
      this.mboundView1.setVisibility(collapseVisibility);
      ViewExtensionsKt.setArrowDefaultIcon(this.mboundView8, expandedValue);
      ViewExtensionsKt.setArrowFishIcon(this.mboundView9, expandedValue);
      this.textDistance.setTextColor(titleTextColor);
      // image tint lists need API 21
      if (getBuildSdkInt() >= 21) {
        this.mboundView10.setImageTintList(Converters.convertColorToColorStateList(moreIconTint));
      }
    }
    // Click mapping: banner to 1 (onHelpClick), mboundView8 to 2 (onNormalArrowClick),
    // mboundView9 to 3 (onFishArrowClick), mboundView10 to 4 (onShareClick), mboundView11 to 5
    // (onMapClick). Attached only on a full invalidation.
    if ((dirtyFlags & 0x10L) != 0) {
      this.mboundView10.setOnClickListener(mCallback4);
      this.mboundView11.setOnClickListener(mCallback5);
      this.mboundView2.setOnClickListener(mCallback1);
      this.mboundView8.setOnClickListener(mCallback2);
      this.mboundView9.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0x11L) != 0) {
      this.mboundView2.setVisibility(warningVisibility);
      // The background is a color drawable built from the resource color picked in the mode block.
      ViewBindingAdapter.setBackground(this.mboundView2, Converters.convertColorToDrawable(warningBackgroundColor));
      TextViewBindingAdapter.setText(this.mboundView3, warningText);
      this.mboundView3.setTextColor(warningTextColor);
      if (getBuildSdkInt() >= 21) {
        // Below API 21 this pass leaves mboundView4 untinted, so the warning or error tint only
        // appears from API 21 on.
        this.mboundView4.setImageTintList(Converters.convertColorToColorStateList(warningIconTint));
      }
    }
    if ((dirtyFlags & 0x18L) != 0) {
      TextViewBindingAdapter.setText(this.textPlaceName, placeNameOrSnippet);
      this.textPlaceName.setVisibility(nameVisibility);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts, so a listener change alone (0x2) reports pending work even though no
      // view mask includes it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. Any pending variable bits are dropped, but 0x10 is in every mask,
      // so the pass still recomputes every view from the current fields.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }
  @Override
  public void setMode(AccuracyLevel mode) {
    this.mode = mode;
    synchronized(this) {
      // Bit 0x1 selects the mode block: banner visibility, text, colors and icon tint.
      mDirtyFlags |= 0x1L;
    }
    // The id passed to notifyPropertyChanged matches this variable's case in setVariable (1 mode,
    // 4 listener, 17 expanded, 16 place).
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setListener(PlaceActionCallback listener) {
    // No view mask tests bit 0x2; the new listener takes effect because onItemClick reads this
    // field at click time.
    this.listener = listener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setExpanded(Boolean expanded) {
    this.expanded = expanded;
    synchronized(this) {
      // Bit 0x4 drives the arrow icons, the distance text color, the visibility of mboundView1 and
      // the tint of mboundView10.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }
  @Override
  public void setPlace(Place place) {
    // Sets bit 0x8, which recomputes the place name text and its visibility.
    this.place = place;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }
  @Override
  public final void onItemClick(int caseId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // listener != null
    boolean listenerJavaLangObjectNull = false;
    // listener
    PlaceActionCallback listener = this.listener;



    // Case ids are those given to the ItemClickListener instances in the constructor; any other id
    // matches no case and does nothing. A null listener turns every click into a no-op.
    switch(caseId) {
      case 1: {
        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


          listener.onHelpClick();
        }
        break;
      }
      case 2: {
        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


          listener.onNormalArrowClick();
        }
        break;
      }
      case 3: {
        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


          listener.onFishArrowClick();
        }
        break;
      }
      case 4: {
        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


          listener.onShareClick();
        }
        break;
      }
      case 5: {
        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


          listener.onMapClick();
        }
        break;
      }
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Each cast assumes the caller passes the matching type, and a null value passes the cast; an
    // unknown id returns false and changes nothing.
    switch (variableId) {
      case 1:
        setMode((AccuracyLevel) variable);
        return true;
      case 4:
        setListener((PlaceActionCallback) variable);
        return true;
      case 17:
        setExpanded((Boolean) variable);
        return true;
      case 16:
        setPlace((Place) variable);
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so there is never a field
    // change to handle.
    return false;
  }
}
