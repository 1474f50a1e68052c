/*
 * Lists options across announces, one row per option. Each row shows an icon from the option's
 * state and, usually, the announce description. A finalized option instead shows the announce's
 * main category in upper case over the other party's user name, plus a time text from TextHelper.
 * Rows reuse views through a holder stored in the view's tag, and updateData swaps in a new list
 * without redrawing.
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
import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.Option;
import com.zalriren.tempo.utils.TextHelper;

import java.util.ArrayList;
import java.util.Locale;

public class MyOptionsAdapter extends BaseAdapter {
  private ArrayList<Option> options;
  private Context context;

  public MyOptionsAdapter(ArrayList<Option> options, Context context) {
    this.options = options;
    this.context = context;
  }

  /**
   * @return {@link Option} list size
   */
  @Override public int getCount() {
    return options.size();
  }

  /**
   * @param position we need to get the {@link Option} in this position.
   */
  @Override public Option getItem(int position) {
    return options.get(position);
  }

  /**
   * @param position we need to generate that id for.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * @return inflate row layout. Using a {@link OptionViewHolder} avoids to call always {@link
   * LayoutInflater#inflate(int, ViewGroup)}
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.row_my_options, parent, false);
    }
    OptionViewHolder viewHolder = (OptionViewHolder) convertView.getTag();
    if (viewHolder == null) {
      viewHolder = new OptionViewHolder();
      viewHolder.titleTextView =
          (AppCompatTextView) convertView.findViewById(R.id.option_title_text_view);
      viewHolder.rowIcon = (AppCompatImageView) convertView.findViewById(R.id.row_icon);
      viewHolder.hourTextView =
          (AppCompatTextView) convertView.findViewById(R.id.option_hours_text_view);
      convertView.setTag(viewHolder);
    }
    Option option = getItem(position);
    Announce announce = option.getAnnounce();
    // The other party: the option's user on my announces, the announce's owner otherwise
    String userName = announce.isMyAnnounce() ? option.getUser().getUsername()
        : announce.getUser().getUsername();
    String title = announce.getDescription();
    // Hidden on every bind so a recycled row that last showed a finalized option does not keep its
    // time text.
    viewHolder.hourTextView.setVisibility(View.GONE);
    // getState() must not be null, or equals throws. "pending" and "canceled" share the yellow
    // circle.
    if (option.getState().equals("pending") || option.getState().equals("canceled")) {
      viewHolder.rowIcon.setImageDrawable(
          ContextCompat.getDrawable(context, R.drawable.menu_item_yellow_circle));
    }
    if (option.getState().equals("validated")) {
      viewHolder.rowIcon.setImageDrawable(
          ContextCompat.getDrawable(context, R.drawable.btn_finalize));
    }
    if (option.getState().equals("finalized")) {
      // Example: a category whose toString is "Sport" and user "bob" give "SPORT", the platform
      // line separator, then "bob". Upper-casing follows the device locale, so under a Turkish
      // locale "i" becomes a dotted capital I.
      title = announce.getMain_category().toString().toUpperCase(Locale.getDefault())
          + System.getProperty("line.separator") + userName;
      viewHolder.rowIcon.setImageDrawable(
          ContextCompat.getDrawable(context, R.drawable.menu_item_blue_circle));
      viewHolder.hourTextView.setText(TextHelper.disclamerCounterText(option, false, context));
      // Shown only for finalized options; every other state leaves it hidden from the reset above.
      viewHolder.hourTextView.setVisibility(View.VISIBLE);
    }
    viewHolder.titleTextView.setText(title);
    return convertView;
  }

  /**
   * Replaces the list reference only; the list view redraws after notifyDataSetChanged.
   */
  public void updateData(ArrayList<Option> options) {
    this.options = options;
  }

  private class OptionViewHolder {
    public AppCompatTextView titleTextView;
    public AppCompatTextView hourTextView;
    public AppCompatImageView rowIcon;
  }
}
