/*
 * Binds a list screen made of a toolbar, a RecyclerView and an image view that acts as an add
 * button. Clicks on the image go through an ItemClickListener to onItemClick, which calls
 * onAddClick on the Refreshable listener current at click time. showEmpty decides whether the
 * image is visible, and invalidateAll causes the click listener to be attached. Setters set dirty
 * bits under the lock and request a rebind; executeBindings snapshots and clears the bits and
 * updates only what they cover.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvoza.R;
import com.solvoza.component.callback.Refreshable;
import com.solvoza.listener.ItemClickListener;

public class PlaceListBindingImpl extends PlaceListBinding implements ItemClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 2);
        // The toolbar and RecyclerView are found by id at slots 2 and 3; slots 0 and 1 are the
        // root layout and the image view.
        viewIds.put(R.id.recycler_placeTypes, 3);
    }

    private final View.OnClickListener clickListener;

    // views
    private final LinearLayout rootLayout;

    private final ImageView imageView;

    // values
    private long dirtyFlags = -1;

    public PlaceListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private PlaceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // The RecyclerView (slot 3) is passed before the toolbar (slot 2), because the argument
        // order must follow the superclass constructor's parameter types.
        super(bindingComponent, root, 0, (RecyclerView) objs[3], (Toolbar) objs[2]);
        this.rootLayout = (LinearLayout) objs[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) objs[1];
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {
        final Refreshable listener = this.listener;
        final boolean hasListener = listener != null;
        // A click before any listener is set does nothing.
        if (hasListener) {
            listener.onAddClick();
        }
    }

    @Override
    public void setListener(Refreshable listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 1 for the listener is in neither mask of executeBindings; the listener is read
            // only when a click arrives.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setShowEmpty(Boolean showEmpty) {
        this.showEmpty = showEmpty;
        synchronized (this) {
            // Bit 2, together with invalidation's 4, forms the mask 6 that recomputes the image
            // visibility.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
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
        final Refreshable listener = this.listener;
        final Boolean showEmpty = this.showEmpty;

        int viewEmpty = 0;

        // Bits 0x8 and 0x10 go into the local copy only; the setter blocks test only 4 and 6.
        if ((dirtyFlags & 6) != 0) {
            // Null unboxes to false. Example: showEmpty true makes the image INVISIBLE, keeping
            // its space in the layout, while false or null makes it VISIBLE.
            final boolean isEmpty = ViewDataBinding.safeUnbox(showEmpty);

            if ((dirtyFlags & 6) != 0) {

                dirtyFlags |= isEmpty ? 0x10L : 0x8L;

            }

            // visibilities
            viewEmpty = isEmpty ? View.INVISIBLE : View.VISIBLE;
        }

        // Bit 4 comes only from invalidateAll, which the constructor calls, so the listener is
        // attached on the first pass.
        if ((dirtyFlags & 4) != 0) {
            this.imageView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 6) != 0) {
            this.imageView.setVisibility(viewEmpty);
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
            // Assigns 4 in place of any pending bits; 4 lies in both masks, so the visibility is
            // recomputed from the current showEmpty.
            dirtyFlags = 4;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 4 and 6 match those the setters pass to notifyPropertyChanged; any other id returns
        // false.
        switch (variableId) {
            case 4:
                setListener((Refreshable) variable);
                return true;
            case 6:
                setShowEmpty((Boolean) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
