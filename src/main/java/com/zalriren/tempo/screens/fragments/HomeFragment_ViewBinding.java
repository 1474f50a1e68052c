/*
 * Binds HomeFragment's annotated fields to the views of its inflated layout, wires the two
 * @OnClick methods and undoes all of it in unbind. The constructor looks up each required view by
 * id and casts it to the field's type. It keeps the two clickable views so their listeners can be
 * detached later, and it resolves the toolbar title from the source view's resources. unbind may
 * run only once: a second call throws because target has already been cleared.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131230915;

  private View view2131230992;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.hoursTextView = Utils.findRequiredViewAsType(source, R.id.hours_text_view, "field 'hoursTextView'", AppCompatTextView.class);
    // This one view is both the myAnnouncesButton field and the click source for
    // onMyAnnouncesClick, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.my_announces_button, "field 'myAnnouncesButton' and method 'onMyAnnouncesClick'");
    target.myAnnouncesButton = Utils.castView(view, R.id.my_announces_button, "field 'myAnnouncesButton'", AppCompatImageView.class);
    view2131230915 = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks before forwarding to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyAnnouncesClick(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.home_welcome_username, "field 'userName'", TextView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star_1, "field 'star1'", AppCompatImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star_2, "field 'star2'", AppCompatImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star_3, "field 'star3'", AppCompatImageView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star_4, "field 'star4'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.search_the_announces_button, "method 'onSearchButtonClick'");
    view2131230992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClick(p0);
      }
    });

    Context context = source.getContext();
    // The title is resolved once, at bind time, from the source view's context.
    target.toolbarTitle = context.getResources().getString(R.string.app_name);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hoursTextView = null;
    target.myAnnouncesButton = null;
    target.userName = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;

    // Detaching the listeners drops the anonymous classes' captured reference to the fragment.
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
  }
}
