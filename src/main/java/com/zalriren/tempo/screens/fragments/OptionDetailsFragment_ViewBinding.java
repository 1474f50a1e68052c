/*
 * Connects an OptionDetailsFragment to its inflated layout. The constructor looks up nine views by
 * id and stores them in the fragment's fields. The cancel and rate buttons also get debouncing
 * click listeners that call onCancelButtonClicked and onRateButtonClicked. Four string resources
 * are copied into the fragment. unbind nulls every view field and detaches both listeners, and it
 * throws if called after the bindings were already cleared.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class OptionDetailsFragment_ViewBinding implements Unbinder {
  private OptionDetailsFragment target;

  /**
   * view2131230789 and view2131230964 hold the cancel and rate buttons, so unbind can remove their
   * listeners.
   */
  private View view2131230789;

  private View view2131230964;

  @UiThread
  public OptionDetailsFragment_ViewBinding(final OptionDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.optionnerPhone = Utils.findRequiredViewAsType(source, R.id.optionner_phone, "field 'optionnerPhone'", AppCompatTextView.class);
    target.optionTitle = Utils.findRequiredViewAsType(source, R.id.option_title, "field 'optionTitle'", AppCompatTextView.class);
    target.announceType = Utils.findRequiredViewAsType(source, R.id.announce_type, "field 'announceType'", AppCompatTextView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.location_label, "field 'locationTextView'", AppCompatTextView.class);
    // For a view that is both a field and a click target, the view is found once as a plain View.
    // castView then checks it is an AppCompatButton before it is stored in the field.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onCancelButtonClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", AppCompatButton.class);
    view2131230789 = view;
    // Debouncing drops rapid repeat taps, so one quick double tap doesn't open two confirmation
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_button, "field 'rateButton' and method 'onRateButtonClicked'");
    target.rateButton = Utils.castView(view, R.id.rate_button, "field 'rateButton'", AppCompatButton.class);
    view2131230964 = view;
    // The rate listener works the same way, so a double tap pushes only one rating screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateButtonClicked();
      }
    });
    target.alreadyRatedOption = Utils.findRequiredViewAsType(source, R.id.already_rated_option, "field 'alreadyRatedOption'", AppCompatTextView.class);
    target.disclamerTextView = Utils.findRequiredViewAsType(source, R.id.disclamer_text_view, "field 'disclamerTextView'", AppCompatTextView.class);
    target.contactLabel = Utils.findRequiredViewAsType(source, R.id.contact_label, "field 'contactLabel'", AppCompatTextView.class);

    // The strings are read from the resources of the layout's context when the binding is made.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.option_details_toolbar_title);
    target.finalizedOption = res.getString(R.string.finalized_option);
    target.updateCounterDisclamer = res.getString(R.string.update_counter_disclaimer);
    target.updatedCounter = res.getString(R.string.updated_counter);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionDetailsFragment target = this.target;
    // Clearing target first makes a second unbind call fail here, before it could touch the nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionnerPhone = null;
    target.optionTitle = null;
    target.announceType = null;
    target.locationTextView = null;
    target.cancelButton = null;
    target.rateButton = null;
    target.alreadyRatedOption = null;
    target.disclamerTextView = null;
    target.contactLabel = null;

    // Detaching both listeners drops their references to the fragment.
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
  }
}
