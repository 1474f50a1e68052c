/*
 * Search screen where the user picks need or offer, an optional main category and subcategory, a
 * required location and, for users with an association, an association-only flag, then asks for
 * matching announces. Picker dialogs return their choice by calling onActivityResult directly with
 * DIALOG_FRAGMENT. The location is pre-filled from the saved user location or from the last device
 * fix, which LocationPresenter resolves and posts back as OnGetMyLocationEvent. A search goes
 * through SearchAnnouncesPresenter, and OnGetAnnouncesEvent then opens the results or the create
 * screen with the same criteria. Bus events reach this fragment only between onStart and onStop.
 */
package com.zalriren.tempo.screens.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.greysonparrelli.permiso.Permiso;
import com.zalriren.tempo.R;
import com.zalriren.tempo.events.OnGetAnnouncesEvent;
import com.zalriren.tempo.events.OnGetMyLocationEvent;
import com.zalriren.tempo.listeners.AnnounceTypesButtonListener;
import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.Category;
import com.zalriren.tempo.models.Location;
import com.zalriren.tempo.preferences.UserPreferences;
import com.zalriren.tempo.presenters.LocationPresenter;
import com.zalriren.tempo.presenters.SearchAnnouncesPresenter;
import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.utils.ButtonChanger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAnnouncesFragment extends Fragment {

    public static final String TAG = SearchAnnouncesFragment.class.getSimpleName();
    /**
     * Request code for all three picker dialogs, the only code onActivityResult handles.
     */
    public static final int DIALOG_FRAGMENT = 1;
    /**
     * Hosting activity, set in onCreateView and cast to GenericActivity for toolbar setup,
     * fragment managers and navigation.
     */
    private Context context;
    private EventBus bus;
    private Unbinder unbinder;
    /**
     * Shared click handler of the need and offer buttons; searchClick reads the chosen type from
     * it rather than from announceType.
     */
    private AnnounceTypesButtonListener listener;
    /**
     * Null means not chosen; both categories are optional in a search, and subcategory is cleared
     * whenever the main category picker opens.
     */
    private Category mainCategory, subcategory;
    /**
     * Required for a search; filled by the saved user location, the device-fix lookup or the
     * location picker.
     */
    private Location searchedLocation;
    private FusedLocationProviderClient fusedLocationClient;

    @BindView(R.id.need_button)
    AppCompatButton needButton;

    @BindView(R.id.offer_button)
    AppCompatButton offerButton;

    @BindView(R.id.choose_category_button)
    AppCompatButton categoryButton;

    @BindView(R.id.choose_subcategory_button)
    AppCompatButton subcategoryButton;

    @BindView(R.id.choose_location_button)
    AppCompatButton locationButton;

    @BindView(R.id.btn_association_limit)
    ToggleButton associationLimitButton;

    @BindView(R.id.association_limit_layout)
    LinearLayout assoLimitLayout;

    @BindString(R.string.permission_rationale_title)
    String rationaleTitle;

    @BindString(R.string.permission_rationale_text)
    String rationaleText;

    @BindString(R.string.toolbar_title_search_screen)
    String toolbarTitle;

    @BindString(R.string.category_first)
    String categoryFirst;

    @BindString(R.string.category_button_label)
    String categoryButtonLabel;

    /**
     * Same resource as categoryButtonLabel, but kept apart because onCreateView overwrites
     * categoryButtonLabel with the chosen category's text, while this keeps the empty label for
     * the picker's empty row and for a cleared category.
     */
    @BindString(R.string.category_button_label)
    String emptyLabel;

    @BindString(R.string.subcategory_button_label)
    String subcategoryButtonLabel;

    @BindString(R.string.location_button_label)
    String locationButtonLabel;

    @BindString(R.string.fill_in_search_fields)
    String message;

    /**
     * Default type, replaced by the "announce_type" argument whenever arguments are present.
     */
    private String announceType = "need";

    /**
     * Snapshot of the association toggle taken at search time and forwarded to the next screen.
     */
    private boolean assoOnly;

    String sub_category_id = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_search_announces, container, false);
        ButterKnife.bind(this, rootView);

        context = getActivity();
        bus = EventBus.getDefault();

        Bundle datas = getArguments();

        if (datas != null) {
            // The caller's type decides which of the two buttons is clicked below.
            announceType = datas.getString("announce_type");
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        ((GenericActivity) context).isToolbarVisible(true);
        ((GenericActivity) context).setToolbarTitle(toolbarTitle);
        ((GenericActivity) context).setToolbarColor(android.R.color.white);
        ((GenericActivity) context).isCancelCrossVisible(false);

        // Both type buttons share one listener, so selecting one is handled in a single place.
        listener = new AnnounceTypesButtonListener(needButton, offerButton, null, null, context);
        needButton.setText(context.getString(R.string.i_need_label_search));
        offerButton.setText(context.getString(R.string.i_offer_label_search));
        needButton.setOnClickListener(listener);
        offerButton.setOnClickListener(listener);

        // Binds a second time and keeps this binding's Unbinder, which onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);

        // When the view is re-created while the choice fields survive, the buttons show the
        // earlier choices; for example a kept mainCategory puts its toString on the category
        // button in the chosen style.
        categoryButtonLabel = mainCategory == null ? categoryButtonLabel : mainCategory.toString();
        String subcategoryLabel = subcategory == null ? subcategoryButtonLabel : subcategory.toString();
        locationButtonLabel = searchedLocation == null ? locationButtonLabel : searchedLocation.toString();

        ButtonChanger.SetButtonStyle(categoryButton, mainCategory != null, categoryButtonLabel, context);
        ButtonChanger.SetButtonStyle(subcategoryButton, subcategory != null, subcategoryLabel, context);
        ButtonChanger.SetButtonStyle(locationButton, searchedLocation != null, locationButtonLabel, context);

        // Simulates a click so the shared listener handles the initial type exactly as a user tap
        // would.
        if (announceType.equals("need")) {
            needButton.callOnClick();
        } else {
            offerButton.callOnClick();
        }

        // The association-only option is shown only to users with an association; otherwise the
        // layout keeps its inflated visibility and no change listener is attached.
        if (UserPreferences.getCurrentUserAsso() != null) {
            assoLimitLayout.setVisibility(View.VISIBLE);
            associationLimitButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        associationLimitButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.check_on));
                    } else {
                        associationLimitButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.check_off));
                    }
                }
            });

            // Toggle once so the listener applies the unchecked drawable
            associationLimitButton.setChecked(true);
            associationLimitButton.setChecked(false);
        }

        // Runs on every view creation, so returning to this screen asks for the location again.
        locationPermissionRequest();

        return rootView;
    }

    /**
     * Asks Permiso for fine and coarse location and ignores the granted set in the callback. A
     * saved user location wins and replaces any location already chosen. Without one, and with
     * either permission held, the last device fix is read; the lookup that turns coordinates into
     * a Location answers asynchronously through onGetMyLocationSuccess.
     */
    public void locationPermissionRequest() {

        Permiso.getInstance().requestPermissions(
                new Permiso.IOnPermissionResult() {
                    @Override
                    @SuppressWarnings({"MissingPermission"})
                    public void onPermissionResult(Permiso.ResultSet resultSet) {

                        if (UserPreferences.getCurrentUserLocation() != null) {

                            searchedLocation = UserPreferences.getCurrentUserLocation();
                            ButtonChanger.SetButtonStyle(locationButton, searchedLocation != null, searchedLocation.toString(), context);

                        } else {

                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                                fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<android.location.Location>() {
                                    @Override
                                    public void onSuccess(android.location.Location gpsLocation) {
                                        if (gpsLocation != null) {
                                            double latitude = gpsLocation.getLatitude();
                                            double longitude = gpsLocation.getLongitude();

                                            // A zero latitude or longitude counts as no fix, so a
                                            // reading such as (0, 12.5) starts no lookup.
                                            if (latitude != 0 && longitude != 0) {

                                                // Checked when the fix arrives, so a location picked
                                                // in the meantime is not replaced.
                                                if (searchedLocation == null) {
                                                    LocationPresenter locationPresenter = new LocationPresenter(bus);
                                                    locationPresenter.getMyLocation(latitude, longitude);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                        // Permiso shows the rationale dialog and then carries on with the request
                        // through the callback.
                        Permiso.getInstance().showRationaleInDialog(rationaleTitle, rationaleText, null, callback);
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Picker dialogs call this directly with their result. The main category is replaced only by a
     * result that carries "main", where null (the picker's empty row) clears it and restores the
     * empty label. Location and subcategory change only when present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case DIALOG_FRAGMENT:
                if (resultCode == Activity.RESULT_OK) {
                    Category main = data.getExtras().getParcelable("main");
                    Category sub = data.getExtras().getParcelable("sub");
                    Location location = data.getExtras().getParcelable("location");

                    // Only the main category picker puts "main", so results from the location and
                    // subcategory pickers leave the main category untouched.
                    if (data.hasExtra("main")) {
                        mainCategory = main;
                    }
                    // Falls back to emptyLabel rather than categoryButtonLabel, which may hold an
                    // earlier category's name.
                    String mainCategoryTitle = mainCategory != null ? mainCategory.toString() : emptyLabel;

                    ButtonChanger.SetButtonStyle(categoryButton, mainCategory != null, mainCategoryTitle, context);

                    if (location != null) {
                        searchedLocation = location;
                        ButtonChanger.SetButtonStyle(locationButton, searchedLocation != null, searchedLocation.toString(), context);
                    }

                    if (sub != null) {
                        subcategory = sub;
                        ButtonChanger.SetButtonStyle(subcategoryButton, subcategory != null, subcategory.toString(), context);
                    }
                }
                break;
        }
    }

    /**
     * Opens the picker in "main" mode with no parent id and emptyLabel for its empty row. The
     * subcategory is cleared right away, before any result, because it depends on the main
     * category; it stays cleared even if the dialog is closed without a choice.
     */
    @OnClick(R.id.choose_category_button)
    void onCategoryButtonClick(View view) {

        ChooseCategoryDialogFragment chooseCategoryDialogFragment = ChooseCategoryDialogFragment.newInstance("main", null, emptyLabel);
        chooseCategoryDialogFragment.setTargetFragment(this, DIALOG_FRAGMENT);
        chooseCategoryDialogFragment.show(((GenericActivity) context).getSupportFragmentManager(), ChooseCategoryDialogFragment.TAG);
        subcategory = null;
        String subcategoryLabel = subcategory == null ? subcategoryButtonLabel : subcategory.toString();
        ButtonChanger.SetButtonStyle(subcategoryButton, subcategory != null, subcategoryLabel, context);
    }

    /**
     * The subcategory picker lists children of the chosen main category, so without one only a
     * toast is shown.
     */
    @OnClick(R.id.choose_subcategory_button)
    void onSubCategoryButtonClick(View view) {
        if (mainCategory != null) {
            ChooseCategoryDialogFragment chooseCategoryDialogFragment = ChooseCategoryDialogFragment.newInstance("sub", mainCategory.getId(), null);
            chooseCategoryDialogFragment.setTargetFragment(this, DIALOG_FRAGMENT);
            chooseCategoryDialogFragment.show(((GenericActivity) context).getSupportFragmentManager(), ChooseCategoryDialogFragment.TAG);
        } else {
            Toast.makeText(context, categoryFirst, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.choose_location_button)
    void onLocationButtonClick(View view) {

        // The current location, possibly null, becomes the dialog's starting list entry.
        SearchLocationDialogFragment dialogFragment = SearchLocationDialogFragment.newInstance(searchedLocation);
        dialogFragment.setTargetFragment(this, DIALOG_FRAGMENT);
        dialogFragment.show(((GenericActivity) context).getSupportFragmentManager(), SearchLocationDialogFragment.TAG);
    }

    @OnClick(R.id.search_button)
    void searchClick(View view) {

        // A type and a location are required; missing categories are sent as null ids.
        if (listener.getAnnouceType() != null && searchedLocation != null) {

            if (subcategory != null) {
                // Reset on every search because the field keeps its value between searches.
                sub_category_id = subcategory.getId();
            } else {
                sub_category_id = null;
            }

            // Stored in fields so onGetAnnouncesSuccess forwards the criteria that were actually
            // searched.
            announceType = listener.getAnnouceType();
            assoOnly = associationLimitButton.isChecked();

            String main_category_id = null;

            if (mainCategory != null) {
                main_category_id = mainCategory.getId();
            }

            SearchAnnouncesPresenter presenter = new SearchAnnouncesPresenter(bus);
            presenter.getAnnounces(main_category_id, sub_category_id, searchedLocation.getId(), announceType, assoOnly);

        } else {
            // Shown when the type or the location is missing.
            SimpleMessageDialogFragment messageDialogFragment = SimpleMessageDialogFragment.newInstance(message);
            messageDialogFragment.show(((GenericActivity) context).getSupportFragmentManager(), SimpleMessageDialogFragment.TAG);
        }
    }

    /**
     * Reacts to any OnGetAnnouncesEvent posted while registered. The criteria go into a Bundle; a
     * non-empty list opens the results screen, while an empty one shows a toast and opens the
     * create screen with the same criteria. event.announces must not be null, since isEmpty is
     * called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAnnouncesSuccess(OnGetAnnouncesEvent event) {

        ArrayList<Announce> announces = event.announces;
        Fragment fragment;
        String tag;

        Bundle datas = new Bundle();
        datas.putParcelable("main_category", mainCategory);
        datas.putParcelable("sub_category", subcategory);
        datas.putParcelable("location", searchedLocation);
        datas.putString("announce_type", announceType);
        datas.putBoolean("asso_only", assoOnly);

        if (!announces.isEmpty()) {
            fragment = new SearchAnnounceResultsFragment();
            tag = SearchAnnounceResultsFragment.TAG;
        } else {
            Toast.makeText(
                    context,
                    context.getString(R.string.no_ads),
                    Toast.LENGTH_SHORT
            ).show();

            fragment = new CreateAnnounceFragment();
            tag = CreateAnnounceFragment.TAG;
        }

        fragment.setArguments(datas);
        ((GenericActivity) context).nextFragment(((GenericActivity) context).activeActivityContainer(), fragment, tag);
    }

    /**
     * Result of the lookup started in locationPermissionRequest; a null location is ignored, while
     * any other value replaces the current choice without checking it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMyLocationSuccess(OnGetMyLocationEvent event) {
        Location location = event.location;

        if (location != null) {
            searchedLocation = location;
            ButtonChanger.SetButtonStyle(locationButton, searchedLocation != null, searchedLocation.toString(), context);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so each start registers once.
        bus.register(this);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the choice fields survive, and onCreateView uses them to
        // restore the button labels.
        unbinder.unbind();
    }
}
