/*
 * Maps the app's layouts to their binding classes in both directions: getLayoutId turns a root tag
 * into a layout id, and getDataBinder builds the binding for that id over the inflated root view.
 * Both switches must list the same layouts, because an id that one knows and the other lacks ends
 * in 0 or null. convertBrIdToString turns a variable id back into its name through BR_NAMES, which
 * is indexed by the same ids the bindings pass to setVariable and notifyPropertyChanged.
 */
package android.databinding;

import android.view.View;

import com.solvoza.binding.ButtonBarBinding;
import com.solvoza.binding.InfoWindowBinding;
import com.solvoza.binding.MapBinding;
import com.solvoza.binding.MapPopupBinding;
import com.solvoza.binding.PlaceInfoBindingImpl;
import com.solvoza.binding.PlaceItemBindingImpl;
import com.solvoza.binding.PlaceTypeItemBindingImpl;
import com.solvoza.binding.PlaceListBindingImpl;
import com.solvoza.binding.PlaceTypesBindingImpl;
import com.solvoza.binding.SettingItemBindingImpl;
import com.solvoza.binding.SettingsBinding;
import com.solvoza.binding.TabPlaceTypeBindingImpl;
import com.solvoza.binding.WebBinding;
import com.solvoza.R;

/**
 * Stands where the data binding compiler generates the mapper: each layout's root tag and the
 * binding class that DataBindingUtil builds for it.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Each case pairs a layout id with the binding class for that layout. The binding constructor
     * reads the views out of the given root, so the view must be the root inflated from that same
     * layout. Any id not listed falls through to null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_search:
                return new MapBinding(bindingComponent, view);
            case R.layout.tab_place_type:
                return new TabPlaceTypeBindingImpl(bindingComponent, view);
            case R.layout.activity_navi:
                // The layout and class names do not follow one pattern, so each pair must be taken
                // as written and not worked out from the names: activity_navi maps to
                // PlaceInfoBindingImpl, and activity_place_type_setting maps to
                // PlaceListBindingImpl.
                return new PlaceInfoBindingImpl(bindingComponent, view);
            case R.layout.activity_place_type_setting:
                return new PlaceListBindingImpl(bindingComponent, view);
            case R.layout.activity_place_type_adding:
                return new PlaceTypesBindingImpl(bindingComponent, view);
            case R.layout.activity_setting:
                return new SettingsBinding(bindingComponent, view);
            case R.layout.activity_upgrade:
                return new ButtonBarBinding(bindingComponent, view);
            case R.layout.activity_web:
                return new WebBinding(bindingComponent, view);
            case R.layout.map_info_window:
                return new InfoWindowBinding(bindingComponent, view);
            case R.layout.map_popup:
                return new MapPopupBinding(bindingComponent, view);
            case R.layout.place_item:
                return new PlaceItemBindingImpl(bindingComponent, view);
            case R.layout.place_type_item:
                return new PlaceTypeItemBindingImpl(bindingComponent, view);
            case R.layout.setting_item:
                return new SettingItemBindingImpl(bindingComponent, view);
        }
        return null;
    }

    /**
     * No layout here is bound from several root views, so this overload returns null for every id.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Tags have the form "layout/<name>_0", which the root view of each bound layout carries. For
     * example, "layout/place_item_0" gives R.layout.place_item. A null tag or an unknown tag gives
     * 0, which matches no case in getDataBinder.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_search_0":
                return R.layout.activity_search;
            case "layout/tab_place_type_0":
                return R.layout.tab_place_type;
            case "layout/activity_navi_0":
                return R.layout.activity_navi;
            case "layout/activity_place_type_setting_0":
                return R.layout.activity_place_type_setting;
            case "layout/activity_place_type_adding_0":
                return R.layout.activity_place_type_adding;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/activity_upgrade_0":
                return R.layout.activity_upgrade;
            case "layout/activity_web_0":
                return R.layout.activity_web;
            case "layout/map_info_window_0":
                return R.layout.map_info_window;
            case "layout/map_popup_0":
                return R.layout.map_popup;
            case "layout/place_item_0":
                return R.layout.place_item;
            case "layout/place_type_item_0":
                return R.layout.place_type_item;
            case "layout/setting_item_0":
                return R.layout.setting_item;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // Ids outside the array give null and never throw. For example, 4 gives "listener" and 6
        // gives "showEmpty", the same ids that PlaceListBindingImpl.setVariable takes.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    /**
     * The position in this array is the variable id, so a name must not be moved without changing
     * every binding that uses its number. Index 0, "_all", is the id for all variables at once.
     */
    private static final String[] BR_NAMES = {"_all", "mode", "titleResId", "settingsEnabled", "listener", "placesVisible",
            "showEmpty", "showChevron", "searchActive", "loading", "item", "showTitle", "placeType", "selected", "selected",
            "location", "place", "expanded"};
}
