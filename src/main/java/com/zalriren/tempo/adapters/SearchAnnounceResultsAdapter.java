/*
 * Turns a fixed list of announces into rows of the row_search_result layout, one per announce, in
 * list order. getView reuses recycled rows and keeps their four text views in a ResultViewHolder
 * stored as the row's tag, so the lookups by id happen once per row rather than on each bind.
 */
package com.zalriren.tempo.adapters;

import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalriren.tempo.R;
import com.zalriren.tempo.Tempo;
import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.utils.TextHelper;

import java.util.ArrayList;

/**
 * Lists announces with their category, announcer, hours and description.
 */
public class SearchAnnounceResultsAdapter extends BaseAdapter {
  private final ArrayList<Announce> announces;

  public SearchAnnounceResultsAdapter(ArrayList<Announce> announces) {
    this.announces = announces;
  }

  @Override public int getCount() {
    return announces.size();
  }

  @Override public Announce getItem(int position) {
    return announces.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(Tempo.get().getApplicationContext())
          .inflate(R.layout.row_search_result, parent, false);
    }
    // A freshly inflated row has no tag yet, so the holder is built and attached here; a recycled
    // row already carries one.
    ResultViewHolder viewHolder = (ResultViewHolder) convertView.getTag();
    if (viewHolder == null) {
      viewHolder = new ResultViewHolder();
      viewHolder.categoryTextView =
          (AppCompatTextView) convertView.findViewById(R.id.result_category_text_view);
      viewHolder.userTextView =
          (AppCompatTextView) convertView.findViewById(R.id.result_user_text_view);
      viewHolder.hoursTextView =
          (AppCompatTextView) convertView.findViewById(R.id.result_hours_text_view);
      viewHolder.descriptionTextView =
          (AppCompatTextView) convertView.findViewById(R.id.result_description_text_view);
      convertView.setTag(viewHolder);
    }
    // Every bind overwrites all four texts, so nothing from the row's previous announce stays
    // visible.
    Announce announce = getItem(position);
    viewHolder.categoryTextView.setText(announce.getMain_category().toString());
    viewHolder.userTextView.setText(announce.getUser().getUsername());
    // The "h" suffix is appended here, after TextHelper has turned the hours into text.
    viewHolder.hoursTextView.setText(TextHelper.hoursToText(announce.getHours()) + "h");
    viewHolder.descriptionTextView.setText(announce.getDescription());
    return convertView;
  }

  /**
   * Holds a row's text views so that a recycled row is bound without searching its view hierarchy
   * again.
   */
  private class ResultViewHolder {
    public AppCompatTextView categoryTextView;
    public AppCompatTextView userTextView;
    public AppCompatTextView hoursTextView;
    public AppCompatTextView descriptionTextView;
  }
}
