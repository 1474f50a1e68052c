/*
 * Draws navigation menu rows from a list of item names. The item whose text equals the blog string
 * gets blue text and the launcher icon. Every other item gets black text and a yellow circle.
 * Holders in view tags avoid repeated view lookups.
 */
package com.zalriren.tempo.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalriren.tempo.R;

import java.util.List;

public class NavigationAdapter extends ArrayAdapter<String> {
  private Context context;

  public NavigationAdapter(Context context, List<String> menuItems) {
    // Resource id 0 is never inflated, because getView below builds each row from its own layout.
    super(context, 0, menuItems);
    this.context = context;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_navigation, parent, false);
    }
    NavigationViewHolder viewHolder = (NavigationViewHolder) convertView.getTag();
    if (viewHolder == null) {
      viewHolder = new NavigationViewHolder();
      viewHolder.itemName = (AppCompatTextView) convertView.findViewById(R.id.item_name_text_view);
      viewHolder.itemIcon = (AppCompatImageView) convertView.findViewById(R.id.row_icon);
      convertView.setTag(viewHolder);
    }
    String name = getItem(position);
    // Items are matched by their displayed text, so any entry whose text equals the localized blog
    // string is styled as the blog entry.
    if(context.getString(R.string.blog).equals(name)) {
      viewHolder.itemName.setTextColor(ContextCompat.getColor(context, R.color.tempo_blue));
      viewHolder.itemIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_launcher_round));
    } else  {
      // Color and icon are reset for other items, or a recycled blog row would keep the blue text
      // and launcher icon.
      viewHolder.itemName.setTextColor(ContextCompat.getColor(context, android.R.color.black));
      viewHolder.itemIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.menu_item_yellow_circle));
    }
    viewHolder.itemName.setText(name);
    return convertView;
  }

  private class NavigationViewHolder {
    public AppCompatTextView itemName;
    public AppCompatImageView itemIcon;
  }
}
