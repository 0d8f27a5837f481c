/*
 * Binds a Place, the user's Location and a PlaceCallback to a place list card. Each setter stores
 * its value, sets a dirty bit and requests a rebind; executeBindings then reads and clears the
 * bits and updates only the views whose inputs changed: title, snippet and snippet container
 * visibility, and the distance text and circle background on nameText. Taps on the card and on the
 * icon button reach onItemClick through ItemClickListener, which forwards the currently bound
 * place to the listener as a select or a detail event.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.location.Location;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvoza.adapter.ViewExtensionsKt;
import com.solvoza.component.callback.PlaceCallback;
import com.solvoza.listener.ItemClickListener;
import com.solvoza.model.Place;

public class PlaceItemBindingImpl extends PlaceItemBinding implements ItemClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView card;
    private final LinearLayout container;
    private final TextView titleView;
    private final LinearLayout snippetContainer;
    private final TextView snippetView;
    // listeners
    private final View.OnClickListener detailsClickListener;
    private final View.OnClickListener selectClickListener;
    /**
     * Pending-change bits as laid out in the comment above hasPendingBindings; the constructor's
     * invalidateAll replaces the initial -1 with 0x8.
     */
    private long mDirtyFlags = -1L;
    public PlaceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the tagged views under root into a 7-slot array whose fixed indices
        // the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PlaceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 3 and index 2 go to the superclass constructor; this class later uses them as
        // iconButton and nameText, and keeps the other views itself.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[3]
            , (TextView) bindings[2]
            );
        // Once the views are captured their tags are cleared, and setRootTag attaches this binding
        // to the root view.
        this.iconButton.setTag(null);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);
        this.snippetContainer = (LinearLayout) bindings[5];
        this.snippetContainer.setTag(null);
        this.snippetView = (TextView) bindings[6];
        this.snippetView.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        detailsClickListener = new ItemClickListener(this, 2);
        selectClickListener = new ItemClickListener(this, 1);
        // Sets only 0x8, which lies inside the 0xc and 0xe masks too, so the first executeBindings
        // fills every text, visibility and click listener.
        invalidateAll();
    }
    @Override
    public final void onItemClick(int viewId, View view) {
        // Place and listener are read at tap time, so the event carries whatever place is bound
        // then, possibly null; with no listener the tap is dropped.
        switch (viewId) {
            case 1: {
                // place
                Place place = mPlace;
                // listener
                PlaceCallback listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onPlaceSelected(place);
                }
                break;
            }
            case 2: {
                // place
                Place place = mPlace;
                // listener
                PlaceCallback listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onPlaceShowDetail(place);
                }
                break;
            }
            default:
                break;
        }
    }
    @Override
    public void setLocation(Location Location) {
        this.mLocation = Location;
        synchronized(this) {
            // The flag update takes the same lock as the read-and-clear in executeBindings, so a
            // change made during a rebind is kept for the next pass.
            mDirtyFlags |= (1L << 1);
        }
        // 15 is the id that setVariable maps back to this setter.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setListener(PlaceCallback Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 is tested by none of executeBindings' masks, since the listener is only read
            // when a tap happens and no view shows it.
            mDirtyFlags |= (1L << 0);
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setPlace(Place Place) {
        this.mPlace = Place;
        synchronized(this) {
            // Bit 0x4 falls inside both the 0xc mask (title, snippet) and the 0xe mask (distance).
            mDirtyFlags |= (1L << 2);
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means setters called while views are updated
            // mark bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        double extractNumberObjectLong = 0.0;
        PlaceCallback listener = mListener;
        Location location = mLocation;
        Place place = mPlace;
        int snippetContainerAndroidVisibility = 0;
        String placeItemDisplaySnippet = null;
        String placeItemDisplayName;

        // 0xe covers location, place and full invalidation. Example: after only setLocation the
        // flags are 0x2, so the distance is recomputed while the 0xc branch and the title update
        // are skipped.
        if ((dirtyFlags & 0xeL) != 0) {
            if (place != null) {
                // read place.getDistance(location)
                extractNumberObjectLong = place.getDistance(location);
            }
            long placeDirtyFlags = dirtyFlags & 0xcL;
            if (placeDirtyFlags != 0) {
                if (place != null) {
                    // read place.getDisplayNameForPlaceItem(view.getContext())
                    placeItemDisplayName = place.getDisplayNameForPlaceItem(getRoot().getContext());
                    // read place.getDisplaySnippet(view.getContext())
                    placeItemDisplaySnippet = place.getDisplaySnippet(getRoot().getContext());
                } else {
                    placeItemDisplayName = null;
                }
                // read TextUtils.isEmpty(place.getDisplaySnippet(view.getContext()))
                boolean placeSnippetEmpty = TextUtils.isEmpty(placeItemDisplaySnippet);
                if (placeDirtyFlags != 0) {
                    dirtyFlags |= placeSnippetEmpty ? 0x20L : 0x10L;
                }
                if (placeSnippetEmpty) {
                    snippetContainerAndroidVisibility = View.GONE;
                }
            } else {
                placeItemDisplaySnippet = null;
                placeItemDisplayName = null;
            }
        } else {
            placeItemDisplaySnippet = null;
            placeItemDisplayName = null;
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            this.iconButton.setOnClickListener(detailsClickListener);
            this.card.setOnClickListener(selectClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, placeItemDisplayName);
            this.snippetContainer.setVisibility(snippetContainerAndroidVisibility);
            TextViewBindingAdapter.setText(this.snippetView, placeItemDisplaySnippet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // nameText receives the distance, not the name; the name goes to titleView.
            ViewExtensionsKt.setDistanceText(this.nameText, extractNumberObjectLong);
            ViewExtensionsKt.setCircleBackground(this.nameText, extractNumberObjectLong);
        }
    }
    /**
     * dirtyFlags
     * 	0x1L: listener
     * 	0x2L: location
     * 	0x4L: place
     * 	0x8L: all bindings
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x8 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment drops other pending bits, but 0x8 alone passes every mask in
            // executeBindings, so no view is skipped.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false so the caller knows this layout lacks that variable; a value of
        // the wrong type throws ClassCastException.
        switch (variableId) {
            case 15:
                setLocation((Location) variable);
                return true;
            case 4:
                setListener((PlaceCallback) variable);
                return true;
            case 16:
                setPlace((Place) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so field changes never trigger a
        // rebind.
        return false;
    }
}
