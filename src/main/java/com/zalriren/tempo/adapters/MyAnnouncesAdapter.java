/*
 * Backs a list of the user's own announces. Each row shows the announce description and an icon
 * picked from the announce's higher option state. Rows reuse views through a holder kept in the
 * view's tag, and updateData swaps in a new list.
 */
package com.zalriren.tempo.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalriren.tempo.R;
import com.zalriren.tempo.Tempo;
import com.zalriren.tempo.models.Announce;

import java.util.ArrayList;

public class MyAnnouncesAdapter extends BaseAdapter {
  private ArrayList<Announce> announces;
  private Context context;

  public MyAnnouncesAdapter(ArrayList<Announce> announces, Context context) {
    this.announces = announces;
    this.context = context;
  }

  /**
   * @return {@link Announce} list size
   */
  @Override public int getCount() {
    return announces.size();
  }

  /**
   * @param position we need to get the {@link Announce} in this position.
   */
  @Override public Announce getItem(int position) {
    return announces.get(position);
  }

  /**
   * @param position we need to generate that id for.
   */
  @Override public long getItemId(int position) {
    // Ids are positions, so they are not stable across updateData.
    return position;
  }

  /**
   * @return inflate row layout. Using a {@link AnnounceViewHolder} avoids to call always {@link
   * LayoutInflater#inflate(int, ViewGroup)}
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(Tempo.get().getApplicationContext())
          .inflate(R.layout.row_my_announces, parent, false);
    }
    // The tag is null only on a freshly inflated view; recycled views keep their holder.
    AnnounceViewHolder viewHolder = (AnnounceViewHolder) convertView.getTag();
    if (viewHolder == null) {
      viewHolder = new AnnounceViewHolder();
      viewHolder.titleTextView =
          (AppCompatTextView) convertView.findViewById(R.id.announce_title_text_view);
      viewHolder.rowIcon = (AppCompatImageView) convertView.findViewById(R.id.row_icon);
      convertView.setTag(viewHolder);
    }
    Announce announce = getItem(position);
    String title = announce.getDescription();
    String state = announce.getHigher_option_state();

    // The constant-first equals tolerates a null state, which then falls through to the yellow
    // circle.
    if ("pending".equals(state)) {
      viewHolder.rowIcon.setImageDrawable(
          ContextCompat.getDrawable(context, R.drawable.menu_item_light_blue_circle));
    } else if ("validated".equals(state)) {
      viewHolder.rowIcon.setImageDrawable(
          ContextCompat.getDrawable(context, R.drawable.btn_finalize));
    } else {
      viewHolder.rowIcon.setImageDrawable(
          ContextCompat.getDrawable(context, R.drawable.menu_item_yellow_circle));
    }

    viewHolder.titleTextView.setText(title);
    return convertView;
  }

  /**
   * Only swaps the reference; call notifyDataSetChanged afterwards for the list to redraw.
   */
  public void updateData(ArrayList<Announce> announces) {
    this.announces = announces;
  }

  private class AnnounceViewHolder {
    public AppCompatTextView titleTextView;
    public AppCompatImageView rowIcon;
  }
}
