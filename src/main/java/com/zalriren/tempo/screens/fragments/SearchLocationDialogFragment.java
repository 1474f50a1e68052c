/*
 * Dialog for choosing a location. It starts with the previously chosen location, if any, as the
 * only entry. Typed text goes to a DelayedTextWatcher built on the same bus, and matches come back
 * as OnGetMatchingLocationsEvent, which replace the list. An empty or null result restores the
 * starting entry. Tapping an entry sends it to the target fragment's onActivityResult under
 * "location" and closes the dialog.
 */
package com.zalriren.tempo.screens.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.ListViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalriren.tempo.R;
import com.zalriren.tempo.adapters.LocationsAdapter;
import com.zalriren.tempo.events.OnGetMatchingLocationsEvent;
import com.zalriren.tempo.listeners.DelayedTextWatcher;
import com.zalriren.tempo.models.Location;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchLocationDialogFragment extends DialogFragment {

    public static final String TAG = SearchLocationDialogFragment.class.getSimpleName();
    private Context context;
    private EventBus bus;
    private LocationsAdapter adapter;
    /**
     * Location passed in at creation; null when nothing was chosen before.
     */
    private Location previousLocation;
    /**
     * Fallback list holding only previousLocation, or empty when it is null.
     */
    private ArrayList<Location> baseLocations;

    @BindView(R.id.locations_list)
    ListViewCompat locationListView;

    @BindView(R.id.search_edit_text)
    AppCompatEditText searchEditText;

    @BindString(R.string.search_location_toolbar_title)
    String toolbarTitle;

    /**
     * Callers must use this factory, because onCreateView reads the "location" argument; a null
     * location gives an empty starting list.
     */
    public static SearchLocationDialogFragment newInstance(Location location) {

        SearchLocationDialogFragment searchLocationDialogFragment = new SearchLocationDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("location", location);
        searchLocationDialogFragment.setArguments(args);
        return searchLocationDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_fragment_search_location, container, false);
        ButterKnife.bind(this, rootView);

        context = getActivity();
        bus = EventBus.getDefault();

        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(ContextCompat.getColor(context, R.color.dialog_background))
        );

        previousLocation = getArguments().getParcelable("location");
        setBaseList();

        adapter = new LocationsAdapter(baseLocations);
        locationListView.setAdapter(adapter);
        searchEditText.addTextChangedListener(new DelayedTextWatcher(bus));
        locationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Calls the target directly rather than going through the activity, so the caller
                // must have set a target fragment and request code.
                Location clickedLocation = (Location) locationListView.getItemAtPosition(position);

                Intent responseIntent = new Intent();
                responseIntent.putExtra("location", clickedLocation);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, responseIntent);

                dismiss();
            }
        });

        return rootView;
    }

    /**
     * Builds a new list on every call, so the adapter never gets a list it already shows.
     */
    private void setBaseList() {
        baseLocations = new ArrayList<>();

        if (previousLocation != null) {
            baseLocations.add(previousLocation);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSearchSuccess(OnGetMatchingLocationsEvent event) {

        // A null or empty result falls back to the starting entry instead of leaving the list
        // empty.
        if (event.locations != null && event.locations.size() > 0) {
            adapter.updateData(event.locations);
        } else {
            setBaseList();
            adapter.updateData(baseLocations);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers on each start, paired with unregistering in onStop, and sizes the dialog
        // window to fill the screen.
        bus.register(this);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bus == null) {
            bus = EventBus.getDefault();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }
}
