/*
 * Screen that lists the place types that are currently hidden and lets the user turn one back on.
 * onCreate inflates the layout, sets up the toolbar with an up button and fills the list. A tap
 * arrives through PlaceTypeCallback, which enables that type in PreferenceStore and closes the
 * screen.
 */
package com.solvoza.component.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.solvoza.R;
import com.solvoza.Screen;
import com.solvoza.binding.PlaceTypesBinding;
import com.solvoza.component.adapter.PlaceTypeAdapter;
import com.solvoza.component.callback.PlaceTypeCallback;
import com.solvoza.data.PreferenceStore;
import com.solvoza.model.PlaceType;

import java.util.List;

public final class PlaceTypeAddingActivity extends PlaceActivity implements PlaceTypeCallback {
    /**
     * Single shared Launcher built in the static block; callers use it to build the Intent for
     * this screen.
     */
    public static final PlaceTypeAddingActivity.Launcher launcher;
    private PlaceTypesBinding binding;

    private void setupPlaceTypeList() {
        // Only invisible types are offered, so a type already shown never appears here.
        List<PlaceType> types = PlaceType.Companion.getInvisiblePlaceTypes(this);
        RecyclerView placeTypeList = this.binding.placeTypeList;
        placeTypeList.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed as the callback, which routes taps to onPlaceTypeSelected.
        placeTypeList.setAdapter(new PlaceTypeAdapter(types, false, this));
    }

    @Override
    public void onPlaceTypeSelected(PlaceType placeType) {
        PreferenceStore.instance.enablePlaceType(this, placeType);
        // Finishing right after saving means each visit enables one type at most.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setScreen(Screen.PLACE_TYPE_ADDING);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_place_type_adding);

        this.setSupportActionBar(this.binding.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        this.setupPlaceTypeList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity; every other item goes to the superclass.
        if(item != null && item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    static {
        launcher = new PlaceTypeAddingActivity.Launcher();
    }

    public static final class Launcher {
        /**
         * The private constructor keeps the static launcher field as the only instance.
         */
        private Launcher() {
        }

        public final Intent newIntent(Context context) {
            return new Intent(context, PlaceTypeAddingActivity.class);
        }
    }
}
