/*
 * Binds a map info window layout of a background image and two text views, and exposes them
 * through the fields of MapInfoWindowBinding. It holds no variables: setVariable rejects every id,
 * and executeBindings only takes and clears the dirty bits, so a rebind changes no view. The dirty
 * flags serve only hasPendingBindings, which reports true until the first executeBindings pass
 * after invalidateAll.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvoza.R;

public class InfoWindowBinding extends MapInfoWindowBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.background, 1);
        viewIds.put(R.id.name, 2);
        viewIds.put(R.id.snippet, 3);
    }


    // views
    private final RelativeLayout rootLayout;

    // values
    private long dirtyFlags = -1;

    public InfoWindowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private InfoWindowBinding(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // Slots 1 to 3 come from viewIds (background, name and snippet), and slot 0 is the root
        // layout, matching the count of 4 passed to mapBindings.
        super(bindingComponent, root, 0, (ImageView) objs[1], (TextView) objs[2], (TextView) objs[3]

        );
        this.rootLayout = (RelativeLayout) objs[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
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
            // Sets the only bit this class uses; the next executeBindings clears it without
            // touching any view.
            dirtyFlags = 0x1;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, telling the caller that no variable was taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
