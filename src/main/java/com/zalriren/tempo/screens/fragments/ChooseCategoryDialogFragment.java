/*
 * Lists either main categories or the subcategories of one main category in a full-screen dialog,
 * and returns the tapped Category to the target fragment. newInstance stores the "type",
 * "main_category_id" and "empty_label" arguments; onCreateView reads them and asks
 * MainCategoriesPresenter or SubCategoriesPresenter for data, passing the default EventBus.
 * Results arrive as an OnGetCategoriesEvent on the main thread and fill the list through
 * CategoriesAdapter. The fragment is registered on the bus from onStart to onStop.
 */
package com.zalriren.tempo.screens.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalriren.tempo.R;
import com.zalriren.tempo.adapters.CategoriesAdapter;
import com.zalriren.tempo.events.OnGetCategoriesEvent;
import com.zalriren.tempo.models.Category;
import com.zalriren.tempo.presenters.MainCategoriesPresenter;
import com.zalriren.tempo.presenters.SubCategoriesPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseCategoryDialogFragment extends DialogFragment {

public static final String TAG = ChooseCategoryDialogFragment.class.getSimpleName();

@BindView(R.id.categories_list) ListView categoriesList;

private Context context;
private EventBus bus;

/**
 * Expected to be "main" or "sub". With any other value, no presenter is called, and a tap would
 * return an Intent with no extra.
 */
private String type;
/**
 * Handed to CategoriesAdapter together with each list of categories.
 */
private String emptyLabel;


public ChooseCategoryDialogFragment() {}


/**
 * main_category_id is read only when type is "sub", so it may be null for a "main" dialog.
 */
public static ChooseCategoryDialogFragment newInstance(String type, String main_category_id,
        String emptyLabel) {
	ChooseCategoryDialogFragment fragment = new ChooseCategoryDialogFragment();

	Bundle bundle = new Bundle();
	bundle.putString("type", type);
	bundle.putString("main_category_id", main_category_id);
	bundle.putString("empty_label", emptyLabel);

	fragment.setArguments(bundle);

	return fragment;
    }


@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.dialog_fragment_choose_category, container, false);

	ButterKnife.bind(this, view);

	context = getActivity();

	bus = EventBus.getDefault();

	// Arguments must come from newInstance. A missing bundle or a null type makes the equals calls
	// below throw.
	type = getArguments().getString("type");
	emptyLabel = getArguments().getString("empty_label");

	// These are two separate ifs with no else, so exactly one of them runs only when type matches
	// one of its two literals.
	if (type.equals("main")) {
		MainCategoriesPresenter presenter = new MainCategoriesPresenter(bus);
		presenter.getCategories();
	}

	if (type.equals("sub")) {
		String main_category_id = getArguments().getString("main_category_id");

		SubCategoriesPresenter presenter = new SubCategoriesPresenter(bus);
		presenter.getSubCategories(main_category_id);
	}

	categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Assumes the adapter's items are Category objects; the cast throws otherwise.
			Category category = (Category) categoriesList.getItemAtPosition(position);

			Intent data = new Intent();

			// The extra key equals the type. For example, a tap in a "sub" dialog stores the
			// Category under "sub", which is the key the target must read.
			if (type.equals("main")) {
				data.putExtra("main", category);
			}

			if (type.equals("sub")) {
				data.putExtra("sub", category);
			}

			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);

			dismiss();
		}
	});

	getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,
			R.color.dialog_background)));

	return view;
}


/**
 * ThreadMode.MAIN delivers this on the UI thread, so the ListView can be updated here. Each event
 * replaces the adapter rather than adding to it.
 */
@Subscribe(threadMode = ThreadMode.MAIN) public void onGetCategoriesSuccess(
        OnGetCategoriesEvent event) {
	CategoriesAdapter adapter = new CategoriesAdapter(event.categories, emptyLabel);
	categoriesList.setAdapter(adapter);
}


@Override public void onStart() {
	super.onStart();

	bus.register(this);

	// Unlike the announce-type dialog, this one fills the screen in both directions.
	getDialog().getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
	    FrameLayout.LayoutParams.MATCH_PARENT);
}


@Override public void onResume() {
	super.onResume();

	if (bus == null) {
		bus = EventBus.getDefault();
	}
}


@Override public void onStop() {
	super.onStop();

	// This pairs with the register call in onStart, so category events reach the fragment only
	// while it is started.
	bus.unregister(this);
}
}
