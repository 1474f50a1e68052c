/*
 * Shows a list of locations that can be swapped later. updateData replaces the list that the other
 * methods read and tells the attached view to redraw, so the same adapter object serves each new
 * set of results.
 */
package com.zalriren.tempo.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalriren.tempo.Tempo;
import com.zalriren.tempo.models.Location;

import java.util.ArrayList;

/**
 * Lists locations as "zip city".
 */
public class LocationsAdapter extends BaseAdapter {
  private ArrayList<Location> locations;

  public LocationsAdapter(ArrayList<Location> locations) {
    this.locations = locations;
  }

  @Override public int getCount() {
    return locations.size();
  }

  @Override public Location getItem(int position) {
    return locations.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row is reused as is; only a fresh row is inflated, and it uses the application
    // context.
    if (convertView == null) {
      convertView = LayoutInflater.from(Tempo.get().getApplicationContext())
          .inflate(android.R.layout.simple_list_item_1, parent, false);
    }
    ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).toString());
    return convertView;
  }

  /**
   * Replaces the list and redraws it.
   */
  public void updateData(ArrayList<Location> locations) {
    this.locations = locations;
    notifyDataSetChanged();
  }
}
