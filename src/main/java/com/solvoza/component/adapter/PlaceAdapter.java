/*
 * Shows a list of Place rows in a RecyclerView, each bound through a generated item binding that
 * also receives the shared location and reports taps back to its view holder. A tap on a row
 * forwards the place and the list's PlaceType to the selection callback, while a detail tap opens
 * a dialog menu whose entries depend on that type. Menu actions either write through
 * PreferenceStore or post EventBus events, so screens listening for those events react to sharing,
 * opening the web or renaming.
 */
package com.solvoza.component.adapter;

import android.content.Context;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solvoza.R;
import com.solvoza.binding.PlaceItemBinding;
import com.solvoza.component.callback.PlaceCallback;
import com.solvoza.component.callback.PlaceSelectionCallback;
import com.solvoza.data.PreferenceStore;
import com.solvoza.model.Place;
import com.solvoza.model.PlaceType;
import com.solvoza.model.event.PlaceDemandOpenWebEvent;
import com.solvoza.model.event.PlaceDemandShareEvent;
import com.solvoza.model.event.PlaceDidEditNameEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class PlaceAdapter
  extends RecyclerView.Adapter
{
  /**
   * Read by position in bindPlace, and getItemCount uses its size, so it must not be null.
   */
  private List<Place> places;
  private final Location location;
  private final PlaceType placeType;
  private final PlaceSelectionCallback searchViewCallback;
  
  public PlaceAdapter(List<Place> places, Location location, PlaceType placeType, PlaceSelectionCallback searchViewCallback)
  {
    this.places = places;
    this.location = location;
    this.placeType = placeType;
    this.searchViewCallback = searchViewCallback;
  }
  
  @Override
  public int getItemCount()
  {
    return this.places.size();
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return createPlaceViewHolder(parent, viewType);
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // The cast holds because onCreateViewHolder only ever returns PlaceViewHolder instances.
    bindPlace((PlaceAdapter.PlaceViewHolder)holder, position);
  }
  
  public void bindPlace(PlaceAdapter.PlaceViewHolder holder, int position)
  {
    PlaceItemBinding binding = holder.getBinding();
    // Rows with no binding are left unbound.
    if (binding != null)
    {
      Place place = this.places.get(position);
      binding.setPlace(place);
    }
  }
  
  public PlaceAdapter.PlaceViewHolder createPlaceViewHolder(ViewGroup parent, int viewType)
  {
    PlaceItemBinding binding = PlaceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    // Every holder gets the adapter's location, type and callback, so all rows of one adapter
    // share them.
    return new PlaceAdapter.PlaceViewHolder(binding, this.location, this.placeType, this.searchViewCallback);
  }
  
  public static final class PlaceViewHolder
    extends RecyclerView.ViewHolder
    implements PlaceCallback
  {
    private final PlaceItemBinding binding;
    private final Context context;
    private final Location location;
    private final PlaceType placeType;
    private final PlaceSelectionCallback searchViewCallback;
    
    /**
     * Location and listener are set once here rather than in bindPlace, because they are the same
     * for every row the holder may later show.
     */
    public PlaceViewHolder(PlaceItemBinding binding, Location location, PlaceType placeType, PlaceSelectionCallback searchViewCallback)
    {
      super(binding.getRoot());
      this.binding = binding;
      this.location = location;
      this.placeType = placeType;
      this.searchViewCallback = searchViewCallback;
      this.context = this.binding.getRoot().getContext();
      this.binding.setLocation(this.location);
      // The holder itself is the PlaceCallback, so taps in the row layout arrive at
      // onPlaceSelected and onPlaceShowDetail.
      this.binding.setListener(this);
    }
    
    /**
     * Asks for a new name, prefilled with the current display name and with no hint. Empty input
     * is ignored; otherwise the name is saved for this place and a PlaceDidEditNameEvent is posted
     * so listeners can refresh what they show.
     */
    private final void showEditNameDialog(final Place place)
    {
      new MaterialDialog.Builder(this.context).title(R.string.enter_the_new_name).inputType(InputType.TYPE_CLASS_TEXT).input(place.getDisplayName(this.context), null, new MaterialDialog.InputCallback()
      {
        @Override
        public final void onInput(MaterialDialog dialog, CharSequence input)
        {
          if (!TextUtils.isEmpty(input))
          {
            PreferenceStore.instance.setPlaceName(place, input.toString(), PlaceViewHolder.this.context);
            EventBus.getDefault().post(new PlaceDidEditNameEvent(place));
          }
        }
      }).positiveText(R.string.ok).negativeText(R.string.cancel).show();
    }
    
    /**
     * Builds a single-choice dialog titled with the place's display name and snippet, where each
     * entry pairs a string resource id with a no-argument action run on selection. Entries are
     * ordered as share, then open web when the place has a name or snippet, then the type-specific
     * ones. For a HISTORY place with a name, that gives share, open web, append to favorites, edit
     * name and remove from history.
     */
    private final void showPlaceMenu(final Place place)
    {
      // Each local class wraps one menu action as a Function0 capturing place; invoke performs the
      // action and returns Unit.
      final class AppendFavoriteAction extends Lambda implements Function0
      {
        AppendFavoriteAction()
        {
          super(0);
        }
        
        @Override
        public Object invoke()
        {
          PreferenceStore.instance.addToFavorites(place, context);
          return Unit.INSTANCE;
        }
      }
      final class OpenWebAction extends Lambda implements Function0
      {
        OpenWebAction()
        {
          super(0);
        }
        
        @Override
        public Object invoke()
        {
          EventBus.getDefault().post(new PlaceDemandOpenWebEvent(place));
          return Unit.INSTANCE;
        }
      }
      final class ShareAction extends Lambda implements Function0
      {
        ShareAction()
        {
          super(0);
        }
        
        @Override
        public Object invoke()
        {
          EventBus.getDefault().post(new PlaceDemandShareEvent(place));
          return Unit.INSTANCE;
        }
      }
      final class EditNameAction extends Lambda implements Function0
      {
        EditNameAction()
        {
          super(0);
        }
        
        @Override
        public Object invoke()
        {
          showEditNameDialog(place);
          return Unit.INSTANCE;
        }
      }
      final class RemoveFavoriteAction extends Lambda implements Function0
      {
        RemoveFavoriteAction()
        {
          super(0);
        }
        
        @Override
        public Object invoke()
        {
          PreferenceStore.instance.removeFromFavorites(place, context);
          return Unit.INSTANCE;
        }
      }
      final class RemoveHistoryAction extends Lambda implements Function0
      {
        RemoveHistoryAction()
        {
          super(0);
        }
        
        @Override
        public Object invoke()
        {
          PreferenceStore.instance.removeFromHistory(place, context);
          return Unit.INSTANCE;
        }
      }
      // Every candidate entry is built up front, and only those added to menuItems are shown.
      Pair<Integer, Function0> appendFavoriteItem = new Pair<Integer, Function0>(Integer.valueOf(R.string.append_to_favorite), new AppendFavoriteAction());
      Pair<Integer, Function0> openWebItem = new Pair<Integer, Function0>(Integer.valueOf(R.string.open_web), new OpenWebAction());
      Pair<Integer, Function0> shareItem = new Pair<Integer, Function0>(Integer.valueOf(R.string.share_place_infomation), new ShareAction());
      Pair<Integer, Function0> editNameItem = new Pair<Integer, Function0>(Integer.valueOf(R.string.edit_place_name), new EditNameAction());
      Pair<Integer, Function0> removeFavoriteItem = new Pair<Integer, Function0>(Integer.valueOf(R.string.remove_from_favorite), new RemoveFavoriteAction());
      Pair<Integer, Function0> removeHistoryItem = new Pair<Integer, Function0>(Integer.valueOf(R.string.remove_from_history), new RemoveHistoryAction());
      // Share is the only entry present for every place.
      final List menuItems = CollectionsKt.mutableListOf(new Pair[] { shareItem });
      if ((place.getName() != null) || (place.getSnippet() != null)) {
        menuItems.add(openWebItem);
      }
      Pair[] typeItems;
      PlaceType type = this.placeType;
      // A switch on a null enum would throw, so a missing type is handled here and gets the same
      // single favorite entry as the default case.
      if (type != null)
      {
        switch (type)
        {
        case HISTORY: 
          typeItems = new Pair[] { appendFavoriteItem, editNameItem, removeHistoryItem };
          break;
        case FAVORITE: 
          typeItems = new Pair[] { editNameItem, removeFavoriteItem };
          break;
        // Any type other than HISTORY or FAVORITE can only be added to favorites.
        default: 
          typeItems = new Pair[] { appendFavoriteItem };
          break;
        }
      }
      else
      {
        typeItems = new Pair[] { appendFavoriteItem };
      }
      menuItems.addAll(CollectionsKt.mutableListOf(typeItems));
      MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context).title(place.getDisplayName(this.context)).content(place.getDisplaySnippet(this.context));
      // Titles are resolved from the resource ids in menu order, so the index which in the
      // callback matches the index in menuItems.
      List<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(menuItems, 10));
      for (Object item : menuItems) {
        titles.add(this.context.getString(((Number)((Pair)item).getFirst()).intValue()));
      }
      // An initial index of -1 preselects no entry.
      builder.items(titles).itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice()
      {
        @Override
        public final boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
        {
          // getOrNull guards against an index outside the menu, so an out-of-range pick does
          // nothing.
          Pair selected = (Pair)CollectionsKt.getOrNull(menuItems, which);
          if (selected != null)
          {
            Function0 action = (Function0)selected.getSecond();
            if (action != null) {
              action.invoke();
            }
          }
          return true;
        }
      }).negativeText(R.string.cancel).show();
    }
    
    public final PlaceItemBinding getBinding()
    {
      return this.binding;
    }
    
    @Override
    public void onPlaceSelected(Place place)
    {
      // Forwards the tapped place together with this list's type, which may be null.
      this.searchViewCallback.onPlaceChosen(place, this.placeType);
    }
    
    @Override
    public void onPlaceShowDetail(Place place)
    {
      showPlaceMenu(place);
    }
  }
}
