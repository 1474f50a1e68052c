/*
 * Wires OptionRatingFragment to its layout. The constructor finds each required view by id, stores
 * it in the fragment's fields, attaches click handlers and copies five strings from resources;
 * unbind undoes the view part. The constructor must run once the fragment's views exist, and
 * unbind once when they go away, because a second unbind throws. DebouncingOnClickListener drops a
 * click that arrives before the previous one has been processed.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

/**
 * Binds the views, the star and submit handlers and the strings of OptionRatingFragment.
 */
public class OptionRatingFragment_ViewBinding implements Unbinder {
  private OptionRatingFragment target;

  /**
   * The clickable views are also kept here because unbind nulls the fragment's fields first and
   * still has to detach their listeners.
   */
  private View star1View;

  private View star2View;

  private View star3View;

  private View star4View;

  private View submitRatingButtonView;

  @UiThread
  public OptionRatingFragment_ViewBinding(final OptionRatingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.ratingTitle = Utils.findRequiredViewAsType(source, R.id.rating_title, "field 'ratingTitle'", AppCompatTextView.class);
    target.serviceTitle = Utils.findRequiredViewAsType(source, R.id.service_title, "field 'serviceTitle'", AppCompatTextView.class);
    // Each star is both a field and a click target, all four calling the same handler.
    DebouncingOnClickListener starListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Splitting the lookup into findRequiredView and then castView lets the same view be stored
    // and also given a listener. The description names both the field and the handler for the
    // error message.
    view = Utils.findRequiredView(source, R.id.star_1, "field 'star1' and method 'onViewClicked'");
    target.star1 = Utils.castView(view, R.id.star_1, "field 'star1'", AppCompatImageView.class);
    star1View = view;
    view.setOnClickListener(starListener);
    view = Utils.findRequiredView(source, R.id.star_2, "field 'star2' and method 'onViewClicked'");
    target.star2 = Utils.castView(view, R.id.star_2, "field 'star2'", AppCompatImageView.class);
    star2View = view;
    view.setOnClickListener(starListener);
    view = Utils.findRequiredView(source, R.id.star_3, "field 'star3' and method 'onViewClicked'");
    target.star3 = Utils.castView(view, R.id.star_3, "field 'star3'", AppCompatImageView.class);
    star3View = view;
    view.setOnClickListener(starListener);
    view = Utils.findRequiredView(source, R.id.star_4, "field 'star4' and method 'onViewClicked'");
    target.star4 = Utils.castView(view, R.id.star_4, "field 'star4'", AppCompatImageView.class);
    star4View = view;
    view.setOnClickListener(starListener);
    target.ambassadorCheckbox = Utils.findRequiredViewAsType(source, R.id.ambassador_checkbox, "field 'ambassadorCheckbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.submit_rating_button, "field 'submitRatingButton' and method 'onSubmitRatingClicked'");
    target.submitRatingButton = Utils.castView(view, R.id.submit_rating_button, "field 'submitRatingButton'", AppCompatButton.class);
    submitRatingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitRatingClicked();
      }
    });
    target.disclaimerTextview = Utils.findRequiredViewAsType(source, R.id.disclaimer_textview, "field 'disclaimerTextview'", AppCompatTextView.class);

    // The strings are read once, from the layout's context. unbind does not clear them, since they
    // hold no view.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.rating_screen_toolbar_title);
    target.receivedServiceTitle = res.getString(R.string.rate_received_service);
    target.rateAnnouncerTitle = res.getString(R.string.rate_announcer);
    target.rateSuccess = res.getString(R.string.option_successfully_rated);
    target.choose_rating = res.getString(R.string.choose_rating);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionRatingFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingTitle = null;
    target.serviceTitle = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.ambassadorCheckbox = null;
    target.submitRatingButton = null;
    target.disclaimerTextview = null;

    // Detaching the listeners drops their reference to the fragment, so these views no longer call
    // into it.
    star1View.setOnClickListener(null);
    star1View = null;
    star2View.setOnClickListener(null);
    star2View = null;
    star3View.setOnClickListener(null);
    star3View = null;
    star4View.setOnClickListener(null);
    star4View = null;
    submitRatingButtonView.setOnClickListener(null);
    submitRatingButtonView = null;
  }
}
