/*
 * Binds a Place to the popup's name and snippet text views, hiding each one when its text is
 * empty. setPlace stores the place and sets bit 0x1, and invalidateAll sets 0x2. executeBindings
 * runs its single update block when either bit is present, reading the place stored at that time.
 * Both texts are taken from the place in the same pass, so the two views always show the same
 * place.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvoza.R;
import com.solvoza.model.Place;

public class MapPopupBinding extends MapPopupBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Only the popup container has an id entry, at slot 3; the root and the two text views
        // fill slots 0 to 2.
        viewIds.put(R.id.fragment_map_popup, 3);
    }


    // views
    private final LinearLayout rootLayout;

    private final TextView nameText;

    private final TextView snippetText;

    // values
    private long dirtyFlags = -1;

    public MapPopupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private MapPopupBinding(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // popupLayout is slot 3, the one listed in viewIds.
        super(bindingComponent, root, 0, (FrameLayout) objs[3]

        );
        this.rootLayout = (LinearLayout) objs[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) objs[1];
        this.nameText.setTag(null);
        this.snippetText = (TextView) objs[2];
        this.snippetText.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind sees all view fields assigned; with no place set yet,
        // both texts bind to null and both views are hidden.
        invalidateAll();
    }

    @Override
    public void setPlace(Place place) {
        this.place = place;
        synchronized (this) {
            // Bit 0x1, together with invalidation's 0x2, makes up the 0x3 mask in executeBindings.
            this.dirtyFlags |= 1;
        }
        // 16 is the id that setVariable accepts for the place.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Local values
        final Place place = this.place;

        java.lang.String placeName = null;
        java.lang.String placeSnippet = null;
        int viewGone = 0;
        int placeSnippetIsEmptyViewGone = 0;

        if ((dirtyFlags & 0x3) != 0) {
            // fields
            if (place != null) {
                placeName = place.getName();
                placeSnippet = place.getSnippet();
            }
            final boolean placeNameIsEmpty = (TextUtils.isEmpty(placeName));
            final boolean placeSnippetIsEmpty = (TextUtils.isEmpty(placeSnippet));


            if ((dirtyFlags & 0x3) != 0) {

                // Bits 0x4 to 0x20 go into the local copy only and record which branch was taken;
                // the update below tests only 0x3.
                dirtyFlags |= placeNameIsEmpty ? 0x20L : 0x10L;

            }
            if ((dirtyFlags & 0x3) != 0) {

                dirtyFlags |= placeSnippetIsEmpty ? 0x8L : 0x4L;

            }
            // visibilities
            viewGone = placeNameIsEmpty ? View.GONE : View.VISIBLE;
            // Example: a name "Cafe" with an empty snippet shows the name and sets the snippet
            // view to GONE.
            placeSnippetIsEmptyViewGone = placeSnippetIsEmpty ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x3) != 0) {
            // Text and visibility are set together, so a view hidden for an empty value is also
            // cleared of older text.
            TextViewBindingAdapter.setText(this.nameText, placeName);
            this.nameText.setVisibility(viewGone);
            TextViewBindingAdapter.setText(this.snippetText, placeSnippet);
            this.snippetText.setVisibility(placeSnippetIsEmptyViewGone);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 0x2 alone satisfies the 0x3 mask, so a pending place
            // change is redone from the stored field.
            dirtyFlags = 0x2;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 16:
                setPlace((Place) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
