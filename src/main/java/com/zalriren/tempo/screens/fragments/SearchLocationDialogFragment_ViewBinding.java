/*
 * Binding helper for SearchLocationDialogFragment. The constructor assigns the location list and
 * the search field as required views and loads the title string once; unbind clears only the two
 * view fields.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.ListViewCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class SearchLocationDialogFragment_ViewBinding implements Unbinder {
    private SearchLocationDialogFragment target;

    @UiThread
    public SearchLocationDialogFragment_ViewBinding(SearchLocationDialogFragment target, View source) {
        this.target = target;

        target.locationListView = Utils.findRequiredViewAsType(source, R.id.locations_list, "field 'locationListView'", ListViewCompat.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", AppCompatEditText.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        target.toolbarTitle = res.getString(R.string.search_location_toolbar_title);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchLocationDialogFragment target = this.target;
        // A second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.locationListView = null;
        target.searchEditText = null;
    }
}
