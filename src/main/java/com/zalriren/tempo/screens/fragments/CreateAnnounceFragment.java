/*
 * Lets the user compose an announce from the categories, location and type passed in its
 * arguments, plus a description and an hour count edited on screen. onCreateView reads the
 * arguments into fields and setDatas paints them. The picker dialogs return new values through
 * onActivityResult, which overwrites those fields and repaints. Each of the three publish buttons
 * runs publishAnnouce with its own publication type, which checks login and validity, asks for
 * confirmation, then hands the fields to CreateAnnouncePresenter along with the shared bus. The
 * fragment listens on that bus between onStart and onStop, and onCreateAnnounceSuccess closes the
 * screen, then either sends an SMS or shows a toast.
 */
package com.zalriren.tempo.screens.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalriren.tempo.R;
import com.zalriren.tempo.events.OnSingleAnnounceSuccessEvent;
import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.Category;
import com.zalriren.tempo.models.Location;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.UserPreferences;
import com.zalriren.tempo.presenters.CreateAnnouncePresenter;
import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.utils.SmsHelper;
import com.zalriren.tempo.utils.StringsUtils;
import com.zalriren.tempo.utils.TextHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment to create an announce.
 */

public class CreateAnnounceFragment extends Fragment {

    public static final String TAG = CreateAnnounceFragment.class.getSimpleName();
    @BindView(R.id.announce_type_reminder)
    AppCompatTextView announceTypeReminder;
    @BindView(R.id.announce_main_category_textview)
    AppCompatTextView announceMainCategoryTextview;
    @BindView(R.id.announce_sub_category_textview)
    AppCompatTextView announceSubCategoryTextView;
    @BindView(R.id.announce_location_reminder)
    AppCompatTextView announceLocationReminder;
    @BindView(R.id.description_edit_text)
    AppCompatEditText descriptionEditText;
    @BindView(R.id.hours_text_view)
    AppCompatTextView hoursTextview;
    @BindView(R.id.private_button)
    AppCompatButton privateButton;
    @BindView(R.id.public_button)
    AppCompatButton publicButton;
    @BindView(R.id.asso_button)
    AppCompatButton assoButton;


    @BindString(R.string.create_confirm_dialog_title)
    String confirmTitle;

    @BindString(R.string.i_offer_label)
    String iOffer;
    @BindString(R.string.i_need_label)
    String iNeed;
    /**
     * Not read from resources: publishAnnouce sets it from one of three strings just before
     * building the confirmation dialog.
     */
    String confirmMessage;
    @BindString(R.string.create_ok_label)
    String ok;
    @BindString(R.string.create_cancel_label)
    String cancel;
    @BindString(R.string.create_announce_toolbar_title)
    String toolbarTitle;
    @BindString(R.string.fill_in_announce_fields)
    String message;
    @BindString(R.string.create_success_message)
    String successMessage;
    @BindString(R.string.description_input_hint)
    String descriptionInputHint;
    @BindString(R.string.no_category)
    String noCategoryLabel;
    @BindString(R.string.no_sub_category)
    String noSubCategoryLabel;
    /**
     * One request code is shared by all three picker dialogs, so onActivityResult tells their
     * results apart by which extras are present, not by the code.
     */
    public static final int DIALOG_FRAGMENT = 1;


    private String announceType;
    /**
     * Starts at 2 hours and moves in steps of 0.5, which floats hold exactly, so the bounds in
     * onMinusClicked and onPosClicked keep it within 0.5 to 20.
     */
    private float hours = 2f;
    /**
     * Read from the edit text only in checkValidaty, so it holds the text as of the last publish
     * attempt.
     */
    private String description;
    private Context context;
    private Location location;
    private EventBus bus;
    private Category mainCategory;
    private Category subCategory;
    /**
     * Released in onDestroyView, after which the bound view fields are null.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_create_announce, container, false);
        // The host activity is cast to GenericActivity throughout, so this fragment expects to be
        // hosted by one.
        context = getActivity();
        ButterKnife.bind(this, view);
        unbinder = ButterKnife.bind(this, view);
        bus = EventBus.getDefault();
        ((GenericActivity) context).isToolbarVisible(true);
        ((GenericActivity) context).setToolbarTitle(toolbarTitle);
        ((GenericActivity) context).isCancelCrossVisible(true);
        ((GenericActivity) context).findViewById(R.id.toolbar_cancel_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToHome();
            }
        });
        announceTypeReminder.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The arguments bundle is dereferenced unchecked. Main and sub categories may be absent,
        // while location and announce_type are used later without a null check, so callers must
        // supply them.
        Bundle bundle = this.getArguments();
        mainCategory = bundle.getParcelable("main_category");
        subCategory = bundle.getParcelable("sub_category");
        location = bundle.getParcelable("location");
        announceType = bundle.getString("announce_type");

        announceMainCategoryTextview.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        announceSubCategoryTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        Drawable btnShape = ContextCompat.getDrawable(context, R.drawable.btn_black_short);
        privateButton.setBackgroundDrawable(btnShape);
        publicButton.setBackgroundDrawable(btnShape);
        // The association button is shown only when the stored preferences hold an association for
        // the current user.
        if (UserPreferences.getCurrentUserAsso() != null) {
            assoButton.setBackgroundDrawable(btnShape);
            assoButton.setVisibility(View.VISIBLE);
        } else {
            assoButton.setVisibility(View.GONE);
        }

        // Runs only after every argument is stored, because the setters read those fields.
        setDatas();
        return view;
    }

    private void setDatas() {
        setHours();
        setAnnounceTypeData();
        setCategoriesDatas();
    }

    private void setAnnounceTypeData() {
        // Any value other than "need" shows the offer label, so an unexpected type reads as an
        // offer.
        String announceTypeLabel = announceType.equals("need") ? iNeed : iOffer;
        announceTypeReminder.setText(announceTypeLabel);
    }

    /**
     * The sub-category view has three states. With a sub-category it shows that name, with only a
     * main category it shows the no-sub label, and with neither it is hidden. A GONE view takes no
     * clicks, so the sub picker can only open once a main category exists.
     */
    private void setCategoriesDatas() {
        if (mainCategory != null) {
            announceMainCategoryTextview.setText(mainCategory.toString());
        } else {
            announceMainCategoryTextview.setText(noCategoryLabel);
        }
        announceLocationReminder.setText(location.toString());

        if (subCategory != null) {
            announceSubCategoryTextView.setVisibility(View.VISIBLE);
            announceSubCategoryTextView.setText(subCategory.toString());
        } else if (mainCategory != null) {
            announceSubCategoryTextView.setVisibility(View.VISIBLE);
            announceSubCategoryTextView.setText(noSubCategoryLabel);
        } else {
            announceSubCategoryTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop as a pair, so success events are
        // delivered only while the fragment is started.
        bus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to the default bus if the field is unset; onCreateView normally sets it
        // before this runs.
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
        unbinder.unbind();
    }


    @OnClick(R.id.public_button)
    public void onPublicClicked() {
        publishAnnouce("public");
    }

    /**
     * Not logged in: it opens account creation and sends nothing. An invalid form shows the
     * fill-in message. Otherwise the confirmation text follows the publication type, where
     * anything other than "public" or "sms" gets the association text, and the request goes out
     * only from the positive button.
     */
    private void publishAnnouce(final String publicationType) {
        if (UserPreferences.isUserLogged()) {
            if (!checkValidaty()) {
                SimpleMessageDialogFragment dialog = SimpleMessageDialogFragment.newInstance(message);
                dialog.show(((GenericActivity) context).getSupportFragmentManager(), SimpleMessageDialogFragment.TAG);
            } else {
                if ("public".equals(publicationType)) {
                    confirmMessage = context.getString(R.string.confirm_announce_creation_public);
                } else if ("sms".equals(publicationType)) {
                    confirmMessage = context.getString(R.string.confirm_announce_creation_sms);
                } else {
                    confirmMessage = context.getString(R.string.confirm_announce_creation_asso);
                }
                new AlertDialog.Builder(context)
                        .setMessage(confirmMessage)
                        .setTitle(confirmTitle)
                        .setCancelable(false)
                        .setPositiveButton(ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // A new presenter is made per confirmation and given the
                                        // shared bus, so its result comes back through
                                        // onCreateAnnounceSuccess.
                                        CreateAnnouncePresenter presenter = new CreateAnnouncePresenter(bus);
                                        // The sub-category is optional and is sent as a null id
                                        // when none is chosen.
                                        String subCategoryId = null;
                                        if (subCategory != null) {
                                            subCategoryId = subCategory.getId();
                                        }
                                        // mainCategory is non-null here because checkValidaty
                                        // passed, and description is the text captured by that
                                        // check.
                                        presenter.createAnnounceRequest(mainCategory.getId(), location.getId(), subCategoryId, announceType, hours, description, publicationType);
                                    }
                                })
                        .setNegativeButton(cancel, null)
                        .show();
            }

        } else {
            ((GenericActivity) context).goToCreateAccount();
        }
    }

    @OnClick(R.id.announce_main_category_textview)
    void OnMainCategoryTextviewClick() {
        ChooseCategoryDialogFragment dialog = ChooseCategoryDialogFragment.newInstance("main", null, null);
        dialog.setTargetFragment(this, DIALOG_FRAGMENT);
        dialog.show(((GenericActivity) context).getSupportFragmentManager(), ChooseCategoryDialogFragment.TAG);
    }

    @OnClick(R.id.announce_sub_category_textview)
    void OnSubCategoryTextviewClick() {
        // mainCategory is non-null here, since the sub-category view is hidden and unclickable
        // without one.
        ChooseCategoryDialogFragment dialog = ChooseCategoryDialogFragment.newInstance("sub", mainCategory.getId(), null);
        dialog.setTargetFragment(this, DIALOG_FRAGMENT);
        dialog.show(((GenericActivity) context).getSupportFragmentManager(), ChooseCategoryDialogFragment.TAG);
    }

    @OnClick(R.id.announce_type_reminder)
    void onAnnounceTypeClick() {
        ChooseAnnounceTypeDialogFragment dialog = ChooseAnnounceTypeDialogFragment.newInstance(announceType);
        dialog.setTargetFragment(this, DIALOG_FRAGMENT);
        dialog.show(((GenericActivity) context).getSupportFragmentManager(), ChooseAnnounceTypeDialogFragment.TAG);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DIALOG_FRAGMENT:
                // data is read unchecked when the result is OK. Any of the three extras may be
                // absent, and an absent one leaves its field unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Category returnedMainCategory = data.getExtras().getParcelable("main");
                    Category returnedSubCategory = data.getExtras().getParcelable("sub");
                    String type = data.getExtras().getString("type");
                    if (returnedMainCategory != null) {
                        mainCategory = returnedMainCategory;
                        // A sub-category picked under the previous main category is not sent.
                        subCategory = null;
                    }
                    // This runs after the reset above, so a result carrying both a main and a sub
                    // category keeps the new sub. A result carrying only a new main leaves the
                    // sub-category null, and the view shows the no-sub label.
                    if (returnedSubCategory != null) {
                        subCategory = returnedSubCategory;
                    }
                    // Repaints the categories even for a type-only result; this is harmless
                    // because the fields are unchanged.
                    setCategoriesDatas();
                    if (type != null) {
                        announceType = type;
                        setAnnounceTypeData();
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateAnnounceSuccess(OnSingleAnnounceSuccessEvent event) {
        Announce announce = event.announce;
        User user = event.user;
        // A user returned with the response replaces the stored one.
        if (user != null) {
            UserPreferences.saveUser(user);
        }
        if (announce != null) {
            // The screen is closed first. The context field still holds the activity afterwards,
            // so the SMS or toast below can use it.
            goToHome();
            // An "sms" publication is handed to SmsHelper instead of showing the success toast.
            if (announce.getPublication_type().equals("sms")) {
                SmsHelper.sendAnnounce(announce, context);
            } else {
                Toast.makeText(context, successMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Valid means hours above zero, a description that is not blank or whitespace, and a main
     * category set. It also stores the current description as a side effect.
     */
    private boolean checkValidaty() {
        description = descriptionEditText.getText().toString();
        return !((hours <= 0) || (StringsUtils.isStringNullOrWhiteSpace(description)) || mainCategory == null);
    }

    private void goToHome() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // With flag 0 the pop is not inclusive: entries above the one tagged
        // SearchAnnouncesFragment.TAG are popped and that entry stays, then this fragment is
        // removed explicitly.
        fm.popBackStack(SearchAnnouncesFragment.TAG, 0);
        ((GenericActivity) context).removeFragment(CreateAnnounceFragment.this);
    }

    private void setHours() {
        hoursTextview.setText(TextHelper.hoursToText(hours));
    }

    @OnClick(R.id.asso_button)
    public void onAssoClicked() {
        publishAnnouce("asso");
    }

    @OnClick(R.id.private_button)
    public void onPrivateButtonClicked() {
        publishAnnouce("sms");
    }

    @OnClick(R.id.minus_button)
    public void onMinusClicked() {
        // Stops at 0.5: from 1.0 one click gives 0.5, and from 0.5 nothing changes.
        if (hours > 0.5f) {
            hours -= 0.5f;
            setHours();
        }
    }

    @OnClick(R.id.pos_button)
    public void onPosClicked() {
        // Stops at 20: from 19.5 one click gives 20, and from 20 nothing changes.
        if (hours < 20f) {
            hours += 0.5f;
            setHours();
        }
    }
}
