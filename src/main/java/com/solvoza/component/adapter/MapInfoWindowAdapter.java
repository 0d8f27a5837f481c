/*
 * Supplies the view for a Google Maps marker's info window by filling one shared inflated layout
 * with the name and snippet of the Place stored as the marker's tag. Both adapter callbacks render
 * into that same view, so only one window's content is held at a time.
 */
package com.solvoza.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.solvoza.binding.MapInfoWindowBinding;
import com.solvoza.model.Place;

public final class MapInfoWindowAdapter
  implements GoogleMap.InfoWindowAdapter
{
  private MapInfoWindowBinding binding;
  private final Context context;
  
  public MapInfoWindowAdapter(Context context)
  {
    this.context = context;
    // Inflated once here with no parent; every later call rewrites this layout instead of
    // inflating a new one.
    this.binding = MapInfoWindowBinding.inflate(LayoutInflater.from(this.context));
  }
  
  private final View renderInfoView(Marker marker)
  {
    Object tag = marker != null ? marker.getTag() : null;
    // A null marker or a tag that is not a Place skips the update, and the root is returned as it
    // stands.
    if (tag instanceof Place)
    {
      Place place = (Place)tag;
      Context viewContext = this.binding.getRoot().getContext();
      TextView name = this.binding.nameText;
      name.setText(place.getDisplayName(viewContext));
      TextView snippet = this.binding.snippetText;
      snippet.setText(place.getDisplaySnippet(viewContext));
      CharSequence text = snippet.getText();
      // The binding is reused for every marker, so visibility is set both ways
      if ((text == null) || (text.length() == 0)) {
        snippet.setVisibility(View.GONE);
      } else {
        snippet.setVisibility(View.VISIBLE);
      }
    }
    return this.binding.getRoot();
  }
  
  @Override
  public View getInfoContents(Marker marker)
  {
    return renderInfoView(marker);
  }
  
  @Override
  public View getInfoWindow(Marker marker)
  {
    return renderInfoView(marker);
  }
}
