/*
 * Backs the list of options on an announce's detail screen and draws each row from the option's
 * state string. Pending rows show accept and cancel buttons. Each button opens a yes/no dialog,
 * and only "yes" hands the option to a presenter built on the event bus passed to the constructor.
 * Validated rows show a finalize button that asks the owning fragment to open the option's
 * details. The underlined user name asks the fragment to open that user's profile.
 */
package com.zalriren.tempo.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalriren.tempo.R;
import com.zalriren.tempo.Tempo;
import com.zalriren.tempo.models.Option;
import com.zalriren.tempo.presenters.UpdateOptionPresenter;
import com.zalriren.tempo.screens.fragments.AnnounceDetailsFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AnnounceOptionsAdapter extends BaseAdapter {
  /**
   * Replaced as a whole by updateData, so getCount, getItem and getView always read the latest
   * list given.
   */
  private ArrayList<Option> options;
  private final UpdateOptionPresenter presenter;
  private final AnnounceDetailsFragment fragment;
  private final Context context;

  public AnnounceOptionsAdapter(ArrayList<Option> options, EventBus bus, AnnounceDetailsFragment fragment, Context context) {
    this.options = options;
    this.fragment = fragment;
    // One presenter per adapter, shared by every row's dialog callbacks.
    this.presenter = new UpdateOptionPresenter(bus);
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
    // Ids are plain positions, so after updateData the same id can refer to a different option.
    return position;
  }

  /**
   * @return inflate row layout. Using a {@link AnnounceViewHolder} avoids to call always {@link
   * LayoutInflater#inflate(int, ViewGroup)}
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // attachToRoot is false because the list view adds the returned row itself; parent is passed
      // only so the layout params resolve.
      convertView = LayoutInflater.from(Tempo.get().getApplicationContext())
          .inflate(R.layout.row_annouce_option, parent, false);
    }
    // A fresh view has no tag, while a recycled view still carries the holder from its first bind,
    // so the lookups and styling below run once per view, not once per bind.
    AnnounceViewHolder viewHolder = (AnnounceViewHolder) convertView.getTag();
    if (viewHolder == null) {
      viewHolder = new AnnounceViewHolder();
      viewHolder.optionUserTextView =
          (AppCompatTextView) convertView.findViewById(R.id.option_user_text_view);
      viewHolder.optionUserTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
      viewHolder.optionUserTextView.setTextColor(
          ContextCompat.getColor(context, R.color.tempo_blue));
      viewHolder.cancelButton = (AppCompatImageView) convertView.findViewById(R.id.cancel_button);
      viewHolder.acceptButton = (AppCompatImageView) convertView.findViewById(R.id.accept_button);
      viewHolder.rowIcon = (AppCompatImageView) convertView.findViewById(R.id.row_icon);
      viewHolder.finalizeButton =
          (AppCompatImageView) convertView.findViewById(R.id.finalize_button);
      convertView.setTag(viewHolder);
    }
    final Option option = getItem(position);
    // Listeners are set on every bind so each one captures this position's option, replacing the
    // one a recycled row held for another option.
    viewHolder.optionUserTextView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        fragment.goToUserProfile(option.getUser());
      }
    });
    // getState() must not be null, or equals throws. "pending" and "validated" rows have buttons;
    // any other state hides them, so a recycled row keeps none of another option's.
    if (option.getState().equals("pending")) {
      viewHolder.rowIcon.setImageDrawable(
          ContextCompat.getDrawable(context, R.drawable.menu_item_yellow_circle));
      viewHolder.acceptButton.setVisibility(View.VISIBLE);
      viewHolder.cancelButton.setVisibility(View.VISIBLE);
      viewHolder.finalizeButton.setVisibility(View.GONE);
      viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          onOptionClicked(option, "validated");
        }
      });
      viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          onOptionClicked(option, "canceled");
        }
      });
    } else if (option.getState().equals("validated")) {
      viewHolder.rowIcon.setImageDrawable(
          ContextCompat.getDrawable(context, R.drawable.menu_item_light_blue_circle));
      viewHolder.acceptButton.setVisibility(View.GONE);
      viewHolder.cancelButton.setVisibility(View.GONE);
      viewHolder.finalizeButton.setVisibility(View.VISIBLE);
      viewHolder.finalizeButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          fragment.goToOptionDetails(option);
        }
      });
    } else {
      // Example: "finalized" gets the blue circle, while "canceled" or any other remaining state
      // falls back to the yellow circle.
      viewHolder.rowIcon.setImageDrawable(ContextCompat.getDrawable(context,
          option.getState().equals("finalized") ? R.drawable.menu_item_blue_circle
              : R.drawable.menu_item_yellow_circle));
      viewHolder.acceptButton.setVisibility(View.GONE);
      viewHolder.cancelButton.setVisibility(View.GONE);
      viewHolder.finalizeButton.setVisibility(View.GONE);
    }
    viewHolder.optionUserTextView.setText(option.getUser().getUsername());
    return convertView;
  }

  /**
   * Builds a prompt such as the validate string + " " + the_option string. Because the dialog is
   * not cancelable, only the yes or no buttons close it. "No" has a null listener, so it just
   * dismisses the dialog.
   */
  private void onOptionClicked(final Option option, final String state) {
    Resources resources = context.getResources();
    String title =
        (state.equals("validated") ? resources.getString(R.string.validate) : resources.getString(
            R.string.cancel)) + " " + resources.getString(R.string.the_option);
    new AlertDialog.Builder(context).setMessage(title).setCancelable(false).setPositiveButton(
        resources.getString(R.string.yes), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            updateOption(option, state);
          }
        }).setNegativeButton(resources.getString(R.string.no), null).show();
  }

  /**
   * Any state other than "validated" refuses the option; this adapter passes only "validated" or
   * "canceled".
   */
  private void updateOption(Option option, String state) {
    if (state.equals("validated")) {
      presenter.validateOption(option);
    } else {
      presenter.refuseOption(option);
    }
  }

  /**
   * Only swaps the reference; the list redraws after notifyDataSetChanged is called on this
   * adapter.
   */
  public void updateData(ArrayList<Option> options) {
    this.options = options;
  }

  private class AnnounceViewHolder {
    public AppCompatTextView optionUserTextView;
    public AppCompatImageView acceptButton;
    public AppCompatImageView cancelButton;
    public AppCompatImageView rowIcon;
    public AppCompatImageView finalizeButton;
  }
}
