/*
 * Settings screen that shows a fixed, ordered list of entries in a RecyclerView, grouped under
 * help, contact and agreement sections. The caller passes an unread-news flag through the
 * Launcher's Intent. setupSettingList reads that flag back and hands it, with the entries, to
 * SettingAdapter. The toolbar's up arrow closes the screen.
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

import com.solvoza.PlaceField;
import com.solvoza.R;
import com.solvoza.Screen;
import com.solvoza.binding.ToolbarRecyclerBinding;
import com.solvoza.component.adapter.SettingAdapter;
import com.solvoza.model.SettingItem;

import java.io.Serializable;

public final class SettingActivity extends PlaceActivity {
    public static final SettingActivity.Launcher launcher;
    private ToolbarRecyclerBinding binding;

    private void setupSettingList() {
        // The array order is the on-screen order, and the second argument is true only for the
        // three section_ entries, which start each group, so a new entry must be placed under the
        // right one.
        SettingItem[] items = new SettingItem[]{new SettingItem(R.string.news, false),
                new SettingItem(R.string.search_type_setting, false),
                new SettingItem(R.string.fish_upgrade, false),
                new SettingItem(R.string.make_navi_button, false),
                new SettingItem(R.string.section_help, true),
                new SettingItem(R.string.location_accuracy_is_bad, false),
                new SettingItem(R.string.heading_accuracy_is_bad, false),
                new SettingItem(R.string.navigation_from_clipboard, false),
                new SettingItem(R.string.faq, false),
                new SettingItem(R.string.section_contact, true),
                new SettingItem(R.string.request_desired_function, false),
                new SettingItem(R.string.twitter, false),
                new SettingItem(R.string.mail, false),
                new SettingItem(R.string.section_agreement, true),
                new SettingItem(R.string.term_of_service, false),
                new SettingItem(R.string.privacy_policy, false)
        };
        // The key is the enum constant's name, the same one the Launcher writes; a missing extra
        // reads as false.
        boolean hasUnreadNews = this.getIntent().getBooleanExtra(PlaceField.HAS_UNREAD_NEWS.name(), false);
        RecyclerView recyclerView = this.binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the unread flag alongside the items.
        recyclerView.setAdapter(new SettingAdapter(items, hasUnreadNews));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setScreen(Screen.SETTING);
        // The binding must be set before setupSettingList runs, since that method reads
        // binding.recyclerView.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);

        this.setSupportActionBar(this.binding.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        this.setupSettingList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity; every other item goes to the superclass.
        if (item != null && item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    static {
        // The one Launcher instance, created when the class loads.
        launcher = new SettingActivity.Launcher();
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The Boolean is stored as a Serializable extra, which getBooleanExtra reads back; passing
         * null gives false on the reading side.
         */
        public final Intent newIntent(Context context, Boolean hasUnreadNews) {
            Intent intent = new Intent(context, SettingActivity.class);
            intent.putExtra(PlaceField.HAS_UNREAD_NEWS.name(), (Serializable) hasUnreadNews);
            return intent;
        }
    }
}
