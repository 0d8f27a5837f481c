package com.solvoza.component.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
    public static final PlaceTypeAddingActivity.Launcher launcher;
    private PlaceTypesBinding binding;

    private void setupPlaceTypeList() {
        PlaceType.Companion companion = PlaceType.Companion;
        Context context = (Context)this;
        List types = companion.getInvisiblePlaceTypes(context);
        RecyclerView placeTypeList = this.binding.placeTypeList;
        placeTypeList.setLayoutManager(new LinearLayoutManager(context));
        placeTypeList.setAdapter(new PlaceTypeAdapter(types, false, this));
    }

    @Override
    public void onPlaceTypeSelected(PlaceType placeType) {
        PreferenceStore.instance.enablePlaceType((Context)this, placeType);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setScreen(Screen.PLACE_TYPE_ADDING);
        ViewDataBinding dataBinding = DataBindingUtil.setContentView((Activity) this, R.layout.activity_place_type_adding);
        this.binding = (PlaceTypesBinding) dataBinding;

        this.setSupportActionBar(this.binding.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        this.setupPlaceTypeList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        private Launcher() {
        }

        public final Intent newIntent(Context context) {
            return new Intent(context, PlaceTypeAddingActivity.class);
        }
    }
}
