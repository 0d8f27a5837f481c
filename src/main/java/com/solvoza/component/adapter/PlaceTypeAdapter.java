/*
 * Lists PlaceType rows in a RecyclerView, binding to each row its type, one checkmark flag shared
 * by all rows and an optional click listener. The list can be swapped later through setPlaceTypes,
 * which redraws every row.
 */
package com.solvoza.component.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solvoza.binding.PlaceTypeItemBinding;
import com.solvoza.component.callback.PlaceTypeCallback;
import com.solvoza.model.PlaceType;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PlaceTypeAdapter
  extends RecyclerView.Adapter
{
  private final PlaceTypeCallback listener;
  private List<? extends PlaceType> placeTypes;
  private final boolean showCheckmarks;
  
  /**
   * Mask 7 sets all three bits, which gives an empty list, checkmarks shown and no listener.
   */
  public PlaceTypeAdapter()
  {
    this(null, false, null, 7, null);
  }
  
  public PlaceTypeAdapter(List<? extends PlaceType> placeTypes, boolean showCheckmarks, PlaceTypeCallback listener)
  {
    this.placeTypes = placeTypes;
    this.showCheckmarks = showCheckmarks;
    this.listener = listener;
  }
  
  // Each set bit of the mask replaces the matching argument with its default
  public PlaceTypeAdapter(List placeTypes, boolean showCheckmarks, PlaceTypeCallback listener, int mask, DefaultConstructorMarker marker)
  {
    // Bit 1 picks an empty list, bit 2 forces checkmarks on and bit 4 drops the listener. For mask
    // 3, the given listener is kept while the list and the flag take their defaults.
    this((mask & 1) != 0 ? (List)CollectionsKt.emptyList() : placeTypes, (mask & 2) != 0 ? true : showCheckmarks, (mask & 4) != 0 ? (PlaceTypeCallback)null : listener);
  }
  
  @Override
  public int getItemCount()
  {
    return this.placeTypes.size();
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return createPlaceTypeViewHolder(parent, viewType);
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    bindPlaceType((PlaceTypeAdapter.PlaceTypeViewHolder)holder, position);
  }
  
  public void bindPlaceType(PlaceTypeAdapter.PlaceTypeViewHolder holder, int position)
  {
    PlaceTypeItemBinding binding = holder.getBinding();
    binding.setPlaceType(this.placeTypes.get(position));
    // Every row receives the same flag, so the checkmarks are either all on or all off.
    binding.setSelected(Boolean.valueOf(this.showCheckmarks));
    // With no listener, setListener is skipped and the rows get no click handler from this
    // adapter.
    if (this.listener != null) {
      binding.setListener(this.listener);
    }
  }
  
  public PlaceTypeAdapter.PlaceTypeViewHolder createPlaceTypeViewHolder(ViewGroup parent, int viewType)
  {
    PlaceTypeItemBinding binding = PlaceTypeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new PlaceTypeAdapter.PlaceTypeViewHolder(binding);
  }
  
  public final void setPlaceTypes(List<? extends PlaceType> placeTypes)
  {
    this.placeTypes = placeTypes;
    // notifyDataSetChanged rebinds all visible rows, since no per-item change is computed.
    notifyDataSetChanged();
  }
  
  public static final class PlaceTypeViewHolder
    extends RecyclerView.ViewHolder
  {
    private final PlaceTypeItemBinding binding;
    
    public PlaceTypeViewHolder(PlaceTypeItemBinding binding)
    {
      super(binding.getRoot());
      this.binding = binding;
    }
    
    public final PlaceTypeItemBinding getBinding()
    {
      return this.binding;
    }
  }
}
