/*
 * Binds a PlaceType, a selected flag and a PlaceTypeCallback to a card with a title and an icon.
 * Each setter stores its value, sets a dirty bit and requests a rebind; executeBindings clears the
 * bits, sets the title from placeType's string resource and shows the icon only when selected is
 * true. A tap on the card reaches onItemClick through ItemClickListener, which hands the currently
 * bound place type to the listener.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvoza.component.callback.PlaceTypeCallback;
import com.solvoza.listener.ItemClickListener;
import com.solvoza.model.PlaceType;

public class PlaceTypeItemBindingImpl extends PlaceTypeItemBinding implements ItemClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView card;
    private final LinearLayout container;
    private final ImageView icon;
    private final TextView titleView;
    // listeners
    private final View.OnClickListener clickListener;
    /**
     * Bit layout is listed above hasPendingBindings; invalidateAll in the constructor replaces the
     * initial -1 with 0x8.
     */
    private long mDirtyFlags = -1L;
    public PlaceTypeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 4-slot array that the private constructor reads as card, container,
        // icon and titleView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlaceTypeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ItemClickListener(this, 1);
        // Sets only 0x8, which also passes the 0x9 and 0xc masks, so the first pass sets the
        // title, the icon visibility and the click listener.
        invalidateAll();
    }
    @Override
    public final void onItemClick(int viewId, View view) {
        // placeType
        PlaceType placeType = mPlaceType;
        // listener
        PlaceTypeCallback listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        // Fields are read at tap time: a null listener drops the tap, and a null placeType is
        // passed on unchanged.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onPlaceTypeSelected(placeType);
        }
    }
    @Override
    public void setListener(PlaceTypeCallback Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 is tested by no mask in executeBindings, since the listener is only read
            // when a tap happens.
            mDirtyFlags |= (1L << 1);
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setPlaceType(PlaceType PlaceType) {
        this.mPlaceType = PlaceType;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x9 mask that refreshes the title.
            mDirtyFlags |= (1L << 0);
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSelected(Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            // Bit 0x4 falls inside the 0xc mask that refreshes the icon visibility.
            mDirtyFlags |= (1L << 2);
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps bits set by concurrent setters for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        PlaceType placeType = mPlaceType;
        PlaceTypeCallback listener = mListener;
        Boolean selected = mSelected;
        int iconAndroidVisibility = 0;

        // read placeType.getTitleRes()
        int placeTypeTitleRes = (dirtyFlags & 0x9L) != 0 && placeType != null ? placeType.getTitleRes() : 0;
        long selectedDirtyFlags = dirtyFlags & 0xcL;
        if (selectedDirtyFlags != 0) {
            // read android.databinding.ViewDataBinding.safeUnbox(selected)
            boolean selectedAndroidDatabindingViewDataBindingSafeUnboxJavaLangBoolean = ViewDataBinding.safeUnbox(selected);
            if (selectedDirtyFlags != 0) {
                dirtyFlags |= selectedAndroidDatabindingViewDataBindingSafeUnboxJavaLangBoolean ? 0x20L : 0x10L;
            }
            // read android.databinding.ViewDataBinding.safeUnbox(selected) ? android.view.View.VISIBLE : android.view.View.GONE
            iconAndroidVisibility = selectedAndroidDatabindingViewDataBindingSafeUnboxJavaLangBoolean ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // The click listener never changes, so it is attached only on full invalidation.
            this.card.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.icon.setVisibility(iconAndroidVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The int overload treats the value as a string resource id and looks the text up.
            this.titleView.setText(placeTypeTitleRes);
        }
    }
    /**
     * dirtyFlags
     * 	0x1L: placeType
     * 	0x2L: listener
     * 	0x4L: selected
     * 	0x8L: all bindings
     */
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
            // Assignment drops other pending bits, but 0x8 alone passes every mask, so nothing is
            // skipped.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids match the ones each setter passes to notifyPropertyChanged; unknown ids return
        // false and a wrong value type throws ClassCastException.
        switch (variableId) {
            case 4:
                setListener((PlaceTypeCallback) variable);
                return true;
            case 12:
                setPlaceType((PlaceType) variable);
                return true;
            case 13:
                setSelected((Boolean) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }
}
