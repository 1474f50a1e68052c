/*
 * Binds SearchAnnounceResultsFragment's results ListView and attaches a debounced click on the add
 * button that calls onAddAnnounceButtonClicked. unbind clears the list field and detaches the
 * listener, and it may run only once.
 */
package com.zalriren.tempo.screens.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class SearchAnnounceResultsFragment_ViewBinding implements Unbinder {
  private SearchAnnounceResultsFragment target;

  /**
   * Keeps the add button so that unbind can detach its listener, because the fragment has no field
   * for this button.
   */
  private View view2131230749;

  @UiThread
  public SearchAnnounceResultsFragment_ViewBinding(final SearchAnnounceResultsFragment target,
      View source) {
    this.target = target;

    View view;
    target.resultsListView = Utils.findRequiredViewAsType(source, R.id.announce_results_list_view, "field 'resultsListView'", ListView.class);
    // Only a method is bound to this view, so the failure message names just
    // onAddAnnounceButtonClicked.
    view = Utils.findRequiredView(source, R.id.add_announce_button, "method 'onAddAnnounceButtonClicked'");
    view2131230749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAnnounceButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAnnounceResultsFragment target = this.target;
    // A second unbind throws, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultsListView = null;

    view2131230749.setOnClickListener(null);
    view2131230749 = null;
  }
}
