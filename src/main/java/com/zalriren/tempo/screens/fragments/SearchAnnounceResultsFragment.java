/*
 * Shows the results of an announce search. onCreateView inflates and binds the layout, sets up the
 * toolbar of the host, which must be a GenericActivity, and reads the search criteria from the
 * arguments. Each onResume builds a SearchAnnouncesPresenter on the default EventBus and requests
 * announces. The fragment receives OnGetAnnouncesEvent on the main thread only while it is
 * registered, between onStart and onStop. That event fills the list and makes each row open
 * AnnounceDetailsFragment. The add button opens CreateAnnounceFragment with the same criteria.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalriren.tempo.R;
import com.zalriren.tempo.adapters.SearchAnnounceResultsAdapter;
import com.zalriren.tempo.events.OnGetAnnouncesEvent;
import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.Category;
import com.zalriren.tempo.models.Location;
import com.zalriren.tempo.presenters.SearchAnnouncesPresenter;
import com.zalriren.tempo.screens.activities.GenericActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAnnounceResultsFragment extends Fragment {

    /**
     * Assigned by ButterKnife in onCreateView and released by unbinder in onDestroyView, so it is
     * usable only while the view exists.
     */
    @BindView(R.id.announce_results_list_view) ListView resultsListView;

    public static final String TAG = SearchAnnounceResultsFragment.class.getSimpleName();
    /**
     * Stays null unless subCategory is non-null. As a field, it keeps its value across later
     * resumes.
     */
    private String subCategoryId = null;
    private Context context;
    /**
     * Both come from the arguments and may be null when the caller did not supply them.
     */
    private Category mainCategory, subCategory;
    private String announceType;
    private EventBus bus;
    private Location location;
    private Unbinder unbinder;
    /**
     * false when "asso_only" is absent from the arguments, since getBoolean defaults to false.
     */
    private boolean assoOnly;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_search_announce_result, container, false);
        ButterKnife.bind(this,v);
        // The Unbinder is kept so that onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, v);
        // hide or show items
        context = getActivity();

        ((GenericActivity)context).isToolbarVisible(true);
        ((GenericActivity)context).isCancelCrossVisible(false);

        bus = EventBus.getDefault();

        // retrieve datas from bundle
        Bundle bundle = getArguments();
        // The arguments must be non-null. Missing parcelable or string keys yield null.
        mainCategory = bundle.getParcelable("main_category");
        subCategory = bundle.getParcelable("sub_category");
        location = bundle.getParcelable("location");
        announceType = bundle.getString("announce_type");
        assoOnly = bundle.getBoolean("asso_only");


        ((GenericActivity)context).setToolbarTitle(context.getString(R.string.search_result_toolbar_title));

        return v;
    }

    /**
     * MAIN thread mode guarantees that the ListView and adapter are touched on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAnnouncesSuccess(OnGetAnnouncesEvent event){
        ArrayList<Announce> announces = event.announces;

        // A new adapter is built for every event, so each result replaces the previous list
        // entirely.
        SearchAnnounceResultsAdapter adapter = new SearchAnnounceResultsAdapter (announces);
        resultsListView.setAdapter(adapter);

        resultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is read back from the list at the clicked position and cast to
                // Announce.
                Announce announce = (Announce) resultsListView.getItemAtPosition(position);
                Bundle data = new Bundle();
                data.putParcelable("announce", announce);
                data.putParcelable("sub_category", subCategory);
                // The main category is passed under "searched_category", not "main_category", to
                // the details screen.
                data.putParcelable("searched_category", mainCategory);
                Fragment f = new AnnounceDetailsFragment();
                f.setArguments(data);
                ((GenericActivity)context).nextFragment(((GenericActivity)context).activeActivityContainer(), f, AnnounceDetailsFragment.TAG);

            }
        });
    }

    @Override
    public void onStart(){
        super.onStart();
        // bus is already set because onCreateView runs before onStart.
        bus.register(this);
    }
    @Override
    public void onResume(){
        super.onResume();
        // Guard for the case where bus is still null, so the presenter below always gets a bus.
        if(bus == null)
            bus = EventBus.getDefault();

        if(subCategory != null)
            subCategoryId = subCategory.getId();
        // If there is no main category, the search is sent with a null main id.
        String mainCategoryId = mainCategory != null ? mainCategory.getId() : null;

        // A new presenter and request are made on every resume, so returning to this screen reruns
        // the search. location must be non-null here.
        SearchAnnouncesPresenter presenter = new SearchAnnouncesPresenter(bus);
        presenter.getAnnounces(mainCategoryId, subCategoryId, location.getId(), announceType, assoOnly);
    }

    @Override
    public void onStop(){
        super.onStop();
        // After this call, no OnGetAnnouncesEvent reaches this fragment until onStart registers it
        // again.
        bus.unregister(this);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Clears resultsListView and the add-button listener set up by ButterKnife.
        unbinder.unbind();
    }

    @OnClick(R.id.add_announce_button)
    public void onAddAnnounceButtonClicked(){
        // The forwarded criteria do not include assoOnly.
        Bundle data = new Bundle();
        data.putParcelable("main_category", mainCategory);
        data.putParcelable("sub_category", subCategory);
        data.putParcelable("location", location);
        data.putString("announce_type", announceType);

        Fragment f = new CreateAnnounceFragment();
        f.setArguments(data);
        ((GenericActivity)context).nextFragment(((GenericActivity)context).activeActivityContainer(), f, CreateAnnounceFragment.TAG);
    }
}
