/*
 * Connects a MyAnnouncesFragment to its inflated layout. The constructor looks up seven views by
 * id and stores them in the fragment's fields, routes clicks on the search button to
 * onSearchButtonClick through a debouncing listener, and copies eleven string resources into the
 * fragment. unbind undoes only the view side: it nulls the view fields and detaches the click
 * listener, while the string fields stay set. Because unbind clears target before anything else, a
 * binding can be cleared once; a second call throws.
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
import com.zalriren.tempo.screens.views.NonScrollListView;

/**
 * Holds the fragment and the one clickable view between construction and unbind, so unbind can
 * reach both.
 */
public class MyAnnouncesFragment_ViewBinding implements Unbinder {
  private MyAnnouncesFragment target;

  private View view2131230992;

  @UiThread
  public MyAnnouncesFragment_ViewBinding(final MyAnnouncesFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing from the
    // layout or the view has a different type, so layout and fragment must agree.
    target.needButton = Utils.findRequiredViewAsType(source, R.id.need_button, "field 'needButton'", AppCompatButton.class);
    target.offerButton = Utils.findRequiredViewAsType(source, R.id.offer_button, "field 'offerButton'", AppCompatButton.class);
    target.finalizedButton = Utils.findRequiredViewAsType(source, R.id.finalized_button, "field 'finalizedButton'", AppCompatButton.class);
    target.announcesListView = Utils.findRequiredViewAsType(source, R.id.my_annouces_list_view, "field 'announcesListView'", NonScrollListView.class);
    target.myOptionsTitle = Utils.findRequiredViewAsType(source, R.id.my_options_title, "field 'myOptionsTitle'", AppCompatTextView.class);
    target.myAnnouncesTitle = Utils.findRequiredViewAsType(source, R.id.my_announces_title, "field 'myAnnouncesTitle'", AppCompatTextView.class);
    target.optionsListView = Utils.findRequiredViewAsType(source, R.id.my_options_list_view, "field 'optionsListView'", NonScrollListView.class);
    // The search button is only found, never assigned to a fragment field; view2131230992 keeps it
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.search_the_announces_button, "method 'onSearchButtonClick'");
    view2131230992 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // triggers only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClick(p0);
      }
    });

    // Strings come from the resources of the layout's own context, so they follow the
    // configuration in effect when the binding is made.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.noNeededOptions = res.getString(R.string.no_needed_options);
    target.myNeededOptions = res.getString(R.string.my_needed_options);
    target.noNeededAnnounces = res.getString(R.string.no_needed_announces);
    target.myNeededAnnounces = res.getString(R.string.my_needed_announces);
    target.myFinalizedOptions = res.getString(R.string.my_finalized_options);
    target.noOfferedAnnounces = res.getString(R.string.no_offered_announces);
    target.myOfferedAnnounces = res.getString(R.string.my_offered_announces);
    target.noOfferedOptions = res.getString(R.string.no_offered_options);
    target.myOfferedOptions = res.getString(R.string.my_offered_options);
    target.noFinalizedOptions = res.getString(R.string.no_finalized_options);
    target.toolbarTitle = res.getString(R.string.toolbar_title_my_announces);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAnnouncesFragment target = this.target;
    // A null target means unbind already ran, and this throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.needButton = null;
    target.offerButton = null;
    target.finalizedButton = null;
    target.announcesListView = null;
    target.myOptionsTitle = null;
    target.myAnnouncesTitle = null;
    target.optionsListView = null;

    // Removing the listener drops the anonymous listener's reference to the fragment along with
    // the view reference.
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
  }
}
