/*
 * Binds a layout holding a toolbar and an action button, and sends button clicks to a
 * ReloadCallback view model. The constructor finds the views through mapBindings, then calls
 * invalidateAll. The dirty bit that invalidateAll sets makes the first executeBindings attach the
 * shared click listener to the button. Clicks arrive in onItemClick, which reads the view model
 * current at that moment, so a view model set later is used without rebinding the button. Setters
 * mark dirty bits under the object's lock, and executeBindings takes and clears them under the
 * same lock.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solvoza.R;
import com.solvoza.component.callback.ReloadCallback;
import com.solvoza.listener.ItemClickListener;

public class ButtonBarBinding extends ToolbarButtonBinding implements ItemClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps the toolbar's id to slot 2 of the array that mapBindings returns.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 2);
    }

    private final View.OnClickListener clickListener;

    // views
    private final LinearLayout rootLayout;

    // values
    private long dirtyFlags = -1;

    public ButtonBarBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of view slots: objs[0] is the root layout, objs[1] the button and
        // objs[2] the toolbar listed in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private ButtonBarBinding(DataBindingComponent bindingComponent, View root, Object[] objs) {
        super(bindingComponent, root, 0, (Button) objs[1], (Toolbar) objs[2]);
        this.actionButton.setTag(null);
        this.rootLayout = (LinearLayout) objs[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {
        final ReloadCallback viewModel = this.viewModel;
        final boolean hasViewModel = viewModel != null;
        // A click before any view model is set does nothing.
        if (hasViewModel) {
            viewModel.onActionClick();
        }
    }

    @Override
    public void setViewModel(ReloadCallback viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 marks the view model as changed, but executeBindings acts only on bit 0x2,
            // because the view model is read at click time rather than bound to a view.
            this.dirtyFlags |= 1;
        }
        // Passes the same id that setVariable accepts for the view model.
        notifyPropertyChanged(4);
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
        final ReloadCallback viewModel = this.viewModel;


        // Bit 0x2 is set only by invalidateAll, so the listener is attached on the first pass and
        // again after each full invalidation.
        if ((dirtyFlags & 0x2) != 0) {
            this.actionButton.setOnClickListener(clickListener);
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
            // Assigns rather than ORs, so any bits pending from setters are replaced by 0x2.
            dirtyFlags = 0x2;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 4:
                setViewModel((com.solvoza.component.callback.ReloadCallback) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
