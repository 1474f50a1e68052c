/*
 * Feeds a list or spinner from a category list, with an optional extra first row. offset() shifts
 * every position past that row, so getCount, getItem and getView agree on where the real
 * categories start.
 */
package com.zalriren.tempo.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalriren.tempo.Tempo;
import com.zalriren.tempo.models.Category;

import java.util.ArrayList;

/**
 * Lists categories by name. With an empty label, a first row carrying that label stands for "no
 * category": its item is null.
 */
public class CategoriesAdapter extends BaseAdapter {
  private final ArrayList<Category> categories;
  private final String emptyLabel;

  public CategoriesAdapter(ArrayList<Category> categories, String emptyLabel) {
    this.categories = categories;
    this.emptyLabel = emptyLabel;
  }

  /**
   * Returns 1 when a label row is shown and 0 otherwise. For example, 3 categories plus a label
   * give getCount 4: position 0 is the label row, and position 2 reads categories.get(1).
   */
  private int offset() {
    return emptyLabel == null ? 0 : 1;
  }

  @Override public int getCount() {
    return categories.size() + offset();
  }

  @Override public Category getItem(int position) {
    return position < offset() ? null : categories.get(position - offset());
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(Tempo.get().getApplicationContext())
          .inflate(android.R.layout.simple_list_item_1, parent, false);
    }
    // A null item draws the label; every other row draws the category's toString.
    Category category = getItem(position);
    ((TextView) convertView.findViewById(android.R.id.text1))
        .setText(category == null ? emptyLabel : category.toString());
    return convertView;
  }
}
