/*
 * Binding helper for SearchAnnouncesFragment. The constructor looks up each required view, assigns
 * it to the fragment's package-visible fields, and connects the click handlers for the three
 * picker buttons and the search button. It also loads the string fields from resources once.
 * unbind clears the view fields and detaches the click listeners, and may be called only once.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class SearchAnnouncesFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to detect a second call.
     */
    private SearchAnnouncesFragment target;

    /**
     * Views holding click listeners, kept so unbind can detach them.
     */
    private View view2131230799;
    private View view2131230801;
    private View view2131230800;
    private View view2131230984;

    @UiThread
    public SearchAnnouncesFragment_ViewBinding(final SearchAnnouncesFragment target, View source) {
        this.target = target;

        View view;
        target.needButton = Utils.findRequiredViewAsType(source, R.id.need_button, "field 'needButton'", AppCompatButton.class);
        target.offerButton = Utils.findRequiredViewAsType(source, R.id.offer_button, "field 'offerButton'", AppCompatButton.class);
        // One required lookup serves both the button field and its click handler; castView then
        // checks the view's type.
        view = Utils.findRequiredView(source, R.id.choose_category_button, "field 'categoryButton' and method 'onCategoryButtonClick'");
        target.categoryButton = Utils.castView(view, R.id.choose_category_button, "field 'categoryButton'", AppCompatButton.class);
        view2131230799 = view;
        // A debouncing listener filters out rapid repeated clicks before calling the fragment's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCategoryButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_subcategory_button, "field 'subcategoryButton' and method 'onSubCategoryButtonClick'");
        target.subcategoryButton = Utils.castView(view, R.id.choose_subcategory_button, "field 'subcategoryButton'", AppCompatButton.class);
        view2131230801 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubCategoryButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_location_button, "field 'locationButton' and method 'onLocationButtonClick'");
        target.locationButton = Utils.castView(view, R.id.choose_location_button, "field 'locationButton'", AppCompatButton.class);
        view2131230800 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationButtonClick(p0);
            }
        });
        target.associationLimitButton = Utils.findRequiredViewAsType(source, R.id.btn_association_limit, "field 'associationLimitButton'", ToggleButton.class);
        target.assoLimitLayout = Utils.findRequiredViewAsType(source, R.id.association_limit_layout, "field 'assoLimitLayout'", LinearLayout.class);
        // The search button gets only a click handler and no field in the fragment.
        view = Utils.findRequiredView(source, R.id.search_button, "method 'searchClick'");
        view2131230984 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchClick(p0);
            }
        });

        // Strings are read once at bind time; categoryButtonLabel and emptyLabel receive the same
        // resource.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.rationaleTitle = res.getString(R.string.permission_rationale_title);
        target.rationaleText = res.getString(R.string.permission_rationale_text);
        target.toolbarTitle = res.getString(R.string.toolbar_title_search_screen);
        target.categoryFirst = res.getString(R.string.category_first);
        target.categoryButtonLabel = res.getString(R.string.category_button_label);
        target.emptyLabel = res.getString(R.string.category_button_label);
        target.subcategoryButtonLabel = res.getString(R.string.subcategory_button_label);
        target.locationButtonLabel = res.getString(R.string.location_button_label);
        target.message = res.getString(R.string.fill_in_search_fields);
    }

    /**
     * Throws if called again, and leaves the string fields in place.
     */
    @Override
    @CallSuper
    public void unbind() {
        SearchAnnouncesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.needButton = null;
        target.offerButton = null;
        target.categoryButton = null;
        target.subcategoryButton = null;
        target.locationButton = null;
        target.associationLimitButton = null;
        target.assoLimitLayout = null;

        view2131230799.setOnClickListener(null);
        view2131230799 = null;
        view2131230801.setOnClickListener(null);
        view2131230801 = null;
        view2131230800.setOnClickListener(null);
        view2131230800 = null;
        view2131230984.setOnClickListener(null);
        view2131230984 = null;
    }
}
