/*
 * Binds ChooseCategoryDialogFragment's categoriesList field to the ListView with id
 * categories_list, and clears it again on unbind. The lookup fails with the field name in its
 * message if the view is missing or is not a ListView. A second unbind throws.
 */
package com.zalriren.tempo.screens.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class ChooseCategoryDialogFragment_ViewBinding implements Unbinder {

private ChooseCategoryDialogFragment target;


@UiThread public ChooseCategoryDialogFragment_ViewBinding(ChooseCategoryDialogFragment target,
    View source) {
	this.target = target;

	target.categoriesList = Utils.findRequiredViewAsType(source, R.id.categories_list,
	    "field 'categoriesList'", ListView.class);
}


@Override @CallSuper public void unbind() {
	ChooseCategoryDialogFragment target = this.target;
	// Because target is nulled on the first call, a repeated unbind is caught here.
	if (target == null) throw new IllegalStateException("Bindings already cleared.");
	this.target = null;

	target.categoriesList = null;
}
}
