/*
 * Binds the map screen layout. Five variables drive view visibility, the settings icon image and
 * three click listeners that forward to a PlaceSelectionCallback. Each setter stores its value,
 * ORs one bit into dirtyFlags under the lock, notifies the property id and requests a rebind.
 * executeBindings then snapshots and clears the bits, and updates only the views whose inputs
 * changed. Bit 0x1 is searchActive, 0x2 settingsEnabled, 0x4 loading, 0x8 the view model, 0x10
 * placesVisible and 0x20 the full invalidation from invalidateAll.
 */
package com.solvoza.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solvoza.R;
import com.solvoza.component.callback.PlaceSelectionCallback;
import com.solvoza.listener.ItemClickListener;

public class MapBinding extends MapBaseBinding implements ItemClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots 10 to 12 are looked up by id, while slots 0 to 9 are the views this class binds, found
     * by mapBindings and cleared of their tags in the constructor.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.edit_search, 10);
        viewIds.put(R.id.fragment_map, 11);
        viewIds.put(R.id.tabs, 12);
    }

    private final View.OnClickListener closeClickListener;

    private final View.OnClickListener goClickListener;

    private final View.OnClickListener settingsClickListener;

    // views
    private final CoordinatorLayout rootLayout;

    private final RelativeLayout overlayLayout;

    private final ProgressBar progressBar;

    private final ImageView locationIcon;

    // values
    private long dirtyFlags = -1;

    public MapBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the total slot count, one above the highest index in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIds));
    }

    private MapBinding(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // The casts follow the MapBaseBinding constructor's parameter order, not slot order: for
        // example, buttonClose is slot 2 and buttonGo is slot 5.
        super(bindingComponent, root, 0, (AppBarLayout) objs[4], (Button) objs[2], (Button) objs[5], (EditText) objs[10], (FrameLayout) objs[11], (ImageView) objs[1], (RecyclerView) objs[8], (RecyclerView) objs[3], (TabLayout) objs[12]

        );
        this.appBar.setTag(null);
        this.buttonClose.setTag(null);
        this.buttonGo.setTag(null);
        this.settingsIcon.setTag(null);
        this.rootLayout = (CoordinatorLayout) objs[0];
        this.rootLayout.setTag(null);
        this.overlayLayout = (RelativeLayout) objs[6];
        this.overlayLayout.setTag(null);
        this.progressBar = (ProgressBar) objs[7];
        this.progressBar.setTag(null);
        this.locationIcon = (ImageView) objs[9];
        this.locationIcon.setTag(null);
        this.placesList.setTag(null);
        this.resultsList.setTag(null);
        setRootTag(root);
        // listeners
        goClickListener = new ItemClickListener(this, 3);
        settingsClickListener = new ItemClickListener(this, 1);
        closeClickListener = new ItemClickListener(this, 2);
        // Called last, so that every view field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // A missing view model, or an id with no case, ends the click with no effect.
        switch (position) {
            case 3:
                final PlaceSelectionCallback viewModel = this.viewModel;
                final boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.onGoClick();
                }
                break;
            case 1:
                final PlaceSelectionCallback viewModel1 = this.viewModel;
                final boolean hasViewModel1 = viewModel1 != null;
                if (hasViewModel1) {
                    viewModel1.onSettingsClick();
                }
                break;
            case 2:
                final PlaceSelectionCallback viewModel2 = this.viewModel;
                final boolean hasViewModel2 = viewModel2 != null;
                if (hasViewModel2) {
                    viewModel2.onCloseClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setViewModel(PlaceSelectionCallback viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 appears in no mask in executeBindings, since the view model is read only
            // when a click arrives.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setSettingsEnabled(Boolean settingsEnabled) {
        this.settingsEnabled = settingsEnabled;
        synchronized (this) {
            // Bit 0x2 joins 0x20 in the mask 0x22, which recomputes the settings drawable.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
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
        final Boolean searchActive = this.searchActive;
        final Boolean settingsEnabled = this.settingsEnabled;
        final Boolean loading = this.loading;
        final PlaceSelectionCallback viewModel = this.viewModel;
        final Boolean placesVisible = this.placesVisible;

        // View.VISIBLE is 0, so these defaults mean visible; each one is applied only by a setter
        // block whose mask also guarded its computation.
        Drawable settingsDrawable = null;
        int progressVisibility = 0;
        int placesListVisibility = 0;
        boolean isNotLoading = false;
        int resultsVisibility = 0;
        int appBarVisibility = 0;
        int locationVisibility = 0;

        // Bits from 0x40 upward are ORed into the local copy only, recording which branch each
        // Boolean took; the setter blocks below test only bits 0x1 to 0x20.
        if ((dirtyFlags & 0x22) != 0) {
            final boolean isEnabled = ViewDataBinding.safeUnbox(settingsEnabled);

            if ((dirtyFlags & 0x22) != 0) {

                dirtyFlags |= isEnabled ? 0x2000L : 0x1000L;

            }
            // A null settingsEnabled unboxes to false and picks ic_setting_off.
            settingsDrawable = getDrawableFromResource(this.settingsIcon, isEnabled ? R.drawable.ic_setting_on : R.drawable.ic_setting_off);
        }
        // Mask 0x25 covers loading, searchActive and invalidation, because isNotLoading feeds the
        // location icon below as well as the loading views.
        if ((dirtyFlags & 0x25) != 0) {
            final boolean isLoading = ViewDataBinding.safeUnbox(loading);

            if ((dirtyFlags & 0x24) != 0) {

                dirtyFlags |= isLoading ? 0x800L : 0x400L;

                dirtyFlags |= isLoading ? 0x20000L : 0x10000L;

            }
            // Progress and list visibility are computed only for loading or invalidation (0x24); a
            // pass for searchActive alone leaves them at their defaults and also skips their
            // setter block.
            if ((dirtyFlags & 0x24) != 0) {
                // visibilities
                progressVisibility = isLoading ? View.VISIBLE : View.GONE;
                placesListVisibility = isLoading ? View.INVISIBLE : View.VISIBLE;
            }
            // Computed from the current loading field even when only searchActive changed, so the
            // location rule always sees the real loading state.
            isNotLoading = !isLoading;

            if ((dirtyFlags & 0x25) != 0) {

                dirtyFlags |= isNotLoading ? 0x8000L : 0x4000L;

            }
        }
        // Example: placesVisible true gives the results list VISIBLE and the app bar GONE, while
        // null unboxes to false and gives the opposite.
        if ((dirtyFlags & 0x30) != 0) {
            final boolean isPlacesVisible = ViewDataBinding.safeUnbox(placesVisible);

            if ((dirtyFlags & 0x30) != 0) {

                dirtyFlags |= isPlacesVisible ? 0x80L : 0x40L;

                dirtyFlags |= isPlacesVisible ? 0x80000L : 0x40000L;

            }
            // visibilities
            resultsVisibility = isPlacesVisible ? View.VISIBLE : View.GONE;
            appBarVisibility = isPlacesVisible ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x25) != 0) {
            // the location icon shows only while not loading and the search is active
            final boolean showLocation = isNotLoading ? ViewDataBinding.safeUnbox(searchActive) : false;

            if ((dirtyFlags & 0x25) != 0) {

                dirtyFlags |= showLocation ? 0x200L : 0x100L;

            }
            locationVisibility = showLocation ? View.VISIBLE : View.GONE;
        }

        // setters
        if ((dirtyFlags & 0x30) != 0) {
            // The overlay follows the app bar, and buttonClose follows the results list.
            this.appBar.setVisibility(appBarVisibility);
            this.buttonClose.setVisibility(resultsVisibility);
            this.overlayLayout.setVisibility(appBarVisibility);
            this.resultsList.setVisibility(resultsVisibility);
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers.
        if ((dirtyFlags & 0x20) != 0) {
            this.buttonClose.setOnClickListener(closeClickListener);
            this.buttonGo.setOnClickListener(goClickListener);
            this.settingsIcon.setOnClickListener(settingsClickListener);
        }
        if ((dirtyFlags & 0x22) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.settingsIcon, settingsDrawable);
        }
        if ((dirtyFlags & 0x24) != 0) {
            this.progressBar.setVisibility(progressVisibility);
            this.placesList.setVisibility(placesListVisibility);
        }
        // Runs for searchActive, loading or invalidation, matching the mask that computed
        // locationVisibility.
        if ((dirtyFlags & 0x25) != 0) {
            this.locationIcon.setVisibility(locationVisibility);
        }
    }

    @Override
    public void setPlacesVisible(Boolean placesVisible) {
        this.placesVisible = placesVisible;
        synchronized (this) {
            // Bit 0x10 with 0x20 forms the 0x30 mask for the results list, close button, app bar
            // and overlay.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLoading(Boolean loading) {
        this.loading = loading;
        synchronized (this) {
            // Bit 0x4 is in both the 0x24 mask for the progress bar and list and the 0x25 mask for
            // the location icon.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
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
    public void setSearchActive(Boolean searchActive) {
        this.searchActive = searchActive;
        synchronized (this) {
            // Bit 0x1 is only in the 0x25 mask, so a search change updates the location icon
            // alone.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which is enough: every mask in executeBindings includes
            // 0x20, so all bindings rerun from the current field values.
            dirtyFlags = 0x20;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each id matches the one its setter passes to notifyPropertyChanged; a value of the wrong
        // type throws ClassCastException at the cast, while null passes.
        switch (variableId) {
            case 4:
                setViewModel((com.solvoza.component.callback.PlaceSelectionCallback) variable);
                return true;
            case 3:
                setSettingsEnabled((Boolean) variable);
                return true;
            case 5:
                setPlacesVisible((Boolean) variable);
                return true;
            case 9:
                setLoading((Boolean) variable);
                return true;
            case 8:
                setSearchActive((Boolean) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
