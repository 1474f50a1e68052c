/*
 * Lists the user's own announces and options under three tabs, need, offer and finalized, chosen
 * with three buttons that share one AnnounceTypesButtonListener. onResume builds that listener,
 * disables the buttons, picks the starting tab, triggers it and requests the lists through
 * MyAnnouncesPresenter on the default bus. The OnGetMyAnnouncesEvent handler stores all six lists,
 * attaches the adapters, re-enables the buttons and shows the current tab. An
 * UpdateMyAnnouncesListEvent swaps the adapters' data to the tab it names. Tapping an announce
 * fetches it by id, and its details open when OnSingleAnnounceSuccessEvent arrives with
 * openDetails set; tapping an option opens its details directly.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalriren.tempo.R;
import com.zalriren.tempo.adapters.MyAnnouncesAdapter;
import com.zalriren.tempo.adapters.MyOptionsAdapter;
import com.zalriren.tempo.events.OnGetMyAnnouncesEvent;
import com.zalriren.tempo.events.OnSingleAnnounceSuccessEvent;
import com.zalriren.tempo.events.UpdateMyAnnouncesListEvent;
import com.zalriren.tempo.listeners.AnnounceTypesButtonListener;
import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.Option;
import com.zalriren.tempo.presenters.GetAnnouncePresenter;
import com.zalriren.tempo.presenters.MyAnnouncesPresenter;
import com.zalriren.tempo.screens.activities.LoggedActivity;
import com.zalriren.tempo.screens.views.NonScrollListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAnnouncesFragment extends Fragment {

    public static final String TAG = MyAnnouncesFragment.class.getSimpleName();

    private Context context;
    Unbinder unbinder;

    @BindView(R.id.my_annouces_list_view) NonScrollListView announcesListView;
    @BindView(R.id.need_button) AppCompatButton needButton;
    @BindView(R.id.offer_button) AppCompatButton offerButton;
    @BindView(R.id.finalized_button) AppCompatButton finalizedButton;
    @BindView(R.id.my_announces_title) AppCompatTextView myAnnouncesTitle;
    @BindView(R.id.my_options_title) AppCompatTextView myOptionsTitle;
    @BindView(R.id.my_options_list_view) NonScrollListView optionsListView;

    @BindString(R.string.toolbar_title_my_announces)
    String toolbarTitle;
    /**
     * Each list has two titles per tab: the plain one when the list has entries and the no_
     * variant when it is empty. The finalized tab has only an options title.
     */
    @BindString(R.string.my_needed_announces) String myNeededAnnounces;
    @BindString(R.string.my_offered_announces) String myOfferedAnnounces;
    @BindString(R.string.my_needed_options) String myNeededOptions;
    @BindString(R.string.my_offered_options) String myOfferedOptions;
    @BindString(R.string.no_needed_announces) String noNeededAnnounces;
    @BindString(R.string.no_offered_announces) String noOfferedAnnounces;
    @BindString(R.string.no_needed_options) String noNeededOptions;
    @BindString(R.string.no_offered_options) String noOfferedOptions;
    @BindString(R.string.my_finalized_options) String myFinalizedOptions;
    @BindString(R.string.no_finalized_options) String noFinalizedOptions;

    /**
     * These lists are null until onGetMyAnnouncesSuccess fills them; updateAnnounceList and
     * setTitles read them only after that.
     */
    private ArrayList<Announce> needed_announces;
    private ArrayList<Announce> offered_announces;
    /**
     * Only ever set to a fresh empty list in the result handler, so the finalized tab never shows
     * announces, only finalized options.
     */
    private ArrayList<Announce> finalized_announces;

    private ArrayList<Option> needed_options;
    private ArrayList<Option> offered_options;
    private ArrayList<Option> finalized_options;

    /**
     * Current tab: "need", "offer" or "finalized". It lives as long as the fragment instance, so
     * returning to this screen keeps the last tab. It is refreshed from the listener when results
     * arrive and in setTitles.
     */
    private String announceType;
    private EventBus bus;
    /**
     * Rebuilt on each resume over the three buttons; the result handler and setTitles read the tab
     * type from it.
     */
    private AnnounceTypesButtonListener listener;
    private MyAnnouncesAdapter myAnnouncesAdapter;
    private MyOptionsAdapter myOptionsAdapter;
    /**
     * Created lazily on the first announce tap and reused afterwards.
     */
    private GetAnnouncePresenter getAnnouncePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_announces, container, false);
        ButterKnife.bind(this, rootView);
        unbinder = ButterKnife.bind(this, rootView);
        context = getActivity();
        ((LoggedActivity) context).isToolbarVisible(true);
        ((LoggedActivity) context).isCancelCrossVisible(false);
        ((LoggedActivity) context).setToolbarColor(android.R.color.white);
        ((LoggedActivity) context).setToolbarTitle(toolbarTitle);
        // The bus is fetched here because onStart, which runs before onResume, registers on it.
        bus = EventBus.getDefault();
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMyAnnouncesSuccess(OnGetMyAnnouncesEvent event) {
        needed_announces = event.needed_announces;
        offered_announces = event.offered_announces;
        finalized_announces = new ArrayList<>();
        needed_options = event.needed_options;
        offered_options = event.offered_options;
        finalized_options = event.finalized_options;
        // Read from the listener, which onResume has already pointed at the starting tab through
        // callOnClick.
        announceType = listener.getAnnouceType();

        // Both adapters start on the needed lists; updateAnnounceList below swaps in the lists for
        // the current tab straight away.
        myAnnouncesAdapter = new MyAnnouncesAdapter(needed_announces, context);
        myOptionsAdapter = new MyOptionsAdapter(needed_options, context);

        // onResume disabled the buttons; they stay disabled until this result arrives, so no tab
        // can be switched before its lists exist.
        needButton.setEnabled(true);
        offerButton.setEnabled(true);
        finalizedButton.setEnabled(true);
        announcesListView.setAdapter(myAnnouncesAdapter);
        optionsListView.setAdapter(myOptionsAdapter);
        optionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Option selectedOption = (Option) optionsListView.getItemAtPosition(position);
                Bundle datas = new Bundle();
                datas.putParcelable("option", selectedOption);
                // Same inversion of the announce's isMyAnnounce flag that HomeFragment uses for
                // is_my_option.
                datas.putBoolean("is_my_option", !selectedOption.getAnnounce().isMyAnnounce());
                OptionDetailsFragment optionDetailsFragment = new OptionDetailsFragment();
                optionDetailsFragment.setArguments(datas);
                ((LoggedActivity)context).nextFragment(R.id.loggued_activity_fragment_container, optionDetailsFragment,
                        OptionDetailsFragment.TAG);

            }
        });
        announcesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getAnnouncePresenter == null) {
                    getAnnouncePresenter = new GetAnnouncePresenter(bus);
                }
                Announce selectedAnnounce = (Announce) announcesListView.getItemAtPosition(position);
                // Only the id is sent; the full announce comes back through onGetAnnounceSuccess.
                getAnnouncePresenter.getAnnounce(selectedAnnounce.getId());
            }
        });
        updateAnnounceList(announceType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAnnounceSuccess(OnSingleAnnounceSuccessEvent event) {
        // Only events flagged openDetails navigate; the others are ignored here.
        if (event.openDetails) {
            Announce announce = event.announce;
            AnnounceDetailsFragment announceDetailsFragment = new AnnounceDetailsFragment();
            Bundle datas = new Bundle();
            datas.putParcelable("announce", announce);
            announceDetailsFragment.setArguments(datas);
            ((LoggedActivity) context).nextFragment(R.id.loggued_activity_fragment_container, announceDetailsFragment,
                    AnnounceDetailsFragment.TAG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMyAnnounceListEvent(UpdateMyAnnouncesListEvent event) {
        updateAnnounceList(event.announceType);
    }

    /**
     * Each branch points both adapters at the stored lists for that type and notifies them. A type
     * matching none of the three changes no data but still refreshes the titles.
     */
    private void updateAnnounceList(String announceType) {
        if (announceType.equals("need")) {
            myAnnouncesAdapter.updateData(needed_announces);
            myAnnouncesAdapter.notifyDataSetChanged();
            myOptionsAdapter.updateData(needed_options);
            myOptionsAdapter.notifyDataSetChanged();
        }
        if (announceType.equals("offer")) {
            myAnnouncesAdapter.updateData(offered_announces);
            myAnnouncesAdapter.notifyDataSetChanged();
            myOptionsAdapter.updateData(offered_options);
            myOptionsAdapter.notifyDataSetChanged();
        }
        if (announceType.equals("finalized")) {
            myAnnouncesAdapter.updateData(finalized_announces);
            myAnnouncesAdapter.notifyDataSetChanged();
            myOptionsAdapter.updateData(finalized_options);
            myOptionsAdapter.notifyDataSetChanged();
        }
        setTitles();
    }

    private void setTitles() {
        String myAnnouncesTitleValue;
        String myOptionsTitleValue;
        myOptionsTitle.setVisibility(View.VISIBLE);
        // The titles follow the listener's type rather than the parameter passed to
        // updateAnnounceList, and announceType is overwritten with that type.
        announceType = listener.getAnnouceType();

        switch (announceType) {
            case "need":
                // Example: on "need" with zero needed announces and two needed options, the titles
                // become noNeededAnnounces and myNeededOptions.
                myAnnouncesTitleValue = needed_announces.isEmpty() ? noNeededAnnounces : myNeededAnnounces;
                myOptionsTitleValue = needed_options.isEmpty() ? noNeededOptions : myNeededOptions;
                break;
            case "offer":
                myAnnouncesTitleValue = offered_announces.isEmpty() ? noOfferedAnnounces : myOfferedAnnounces;
                myOptionsTitleValue = offered_options.isEmpty() ? noOfferedOptions : myOfferedOptions;
                break;
            case "finalized":
                myAnnouncesTitleValue = "";
                myOptionsTitleValue = finalized_options.isEmpty() ? noFinalizedOptions : myFinalizedOptions;
                break;
            default:
                myAnnouncesTitleValue = "";
                myOptionsTitleValue = "";
                break;
        }
        // The finalized tab has no announces title, so that view is hidden; every other type shows
        // it, even with the empty text set by the default branch.
        if (announceType.equals("finalized")) {
            myAnnouncesTitle.setVisibility(View.GONE);
        }
        else {
            myAnnouncesTitle.setVisibility(View.VISIBLE);
        }
        myAnnouncesTitle.setText(myAnnouncesTitleValue);
        myOptionsTitle.setText(myOptionsTitleValue);
    }

    @OnClick(R.id.search_the_announces_button) void onSearchButtonClick(View view) {
        SearchAnnouncesFragment searchAnnouncesFragment = new SearchAnnouncesFragment();
        Bundle datas = new Bundle();
        // The current tab is passed to the search screen under "announce_type".
        datas.putString("announce_type", announceType);
        searchAnnouncesFragment.setArguments(datas);
        ((LoggedActivity) context).nextFragment(R.id.loggued_activity_fragment_container, searchAnnouncesFragment,
                SearchAnnouncesFragment.TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bus == null) {
            bus = EventBus.getDefault();
        }
        // A new listener is built on every resume and replaces the previous one on all three
        // buttons.
        listener = new AnnounceTypesButtonListener(needButton, offerButton, finalizedButton, bus, context);
        needButton.setOnClickListener(listener);
        offerButton.setOnClickListener(listener);
        finalizedButton.setOnClickListener(listener);
        // The buttons stay disabled until onGetMyAnnouncesSuccess re-enables them.
        needButton.setEnabled(false);
        offerButton.setEnabled(false);
        finalizedButton.setEnabled(false);
        // The starting tab is chosen only when none is kept. Example: opened from HomeFragment's
        // hours text, the arguments hold finalized=true, so the finalized tab is picked; with no
        // arguments, the listener's own type is used.
        if (announceType == null) {
            Bundle datas = getArguments();
            if (datas != null && datas.getBoolean("finalized")) {
                announceType = "finalized";
            }
            else {
                announceType = listener.getAnnouceType();
            }
        }
        // callOnClick runs the listener's onClick as a tap on that button would. Any value other
        // than need or offer falls through to the finalized button.
        if (announceType.equals("need")) {
            needButton.callOnClick();
        }
        else if (announceType.equals("offer")){
            offerButton.callOnClick();
        }
        else {
            finalizedButton.callOnClick();
        }
        MyAnnouncesPresenter myAnnouncesPresenter = new MyAnnouncesPresenter(bus);
        // onGetMyAnnouncesSuccess handles the OnGetMyAnnouncesEvent carrying these lists, and it
        // receives events only while the fragment is registered, from onStart to onStop.
        myAnnouncesPresenter.getAnnounces();
        // The options title stays hidden until setTitles makes it visible after the lists arrive.
        myOptionsTitle.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners; nothing may touch the views after this.
        unbinder.unbind();
    }
}
