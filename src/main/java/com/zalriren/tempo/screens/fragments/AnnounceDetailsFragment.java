/*
 * Shows one announce and lets the viewer act on it. onCreateView reads the announce and two
 * categories from the arguments and fills only the header. onResume then either fills every view
 * from that copy or, for the user's own announce, first refetches it through GetAnnouncePresenter
 * and fills the views in onGetAnnounceSuccess. The three buttons open confirmation dialogs that
 * hand cancel, report and option requests to presenters, and their results come back on the
 * default EventBus to the @Subscribe handlers, which receive events only between onStart and
 * onStop. The isMyAnnounce flag picks which buttons, icons, signs, titles and option list appear,
 * and the host activity is cast to GenericActivity or LoggedActivity for toolbar and navigation
 * calls.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalriren.tempo.R;
import com.zalriren.tempo.adapters.AnnounceOptionsAdapter;
import com.zalriren.tempo.events.OnCancelAnnounceSuccessEvent;
import com.zalriren.tempo.events.OnOptionCreateSuccessEvent;
import com.zalriren.tempo.events.OnReportSuccessEvent;
import com.zalriren.tempo.events.OnSingleAnnounceSuccessEvent;
import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.Category;
import com.zalriren.tempo.models.Option;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.PreferenceManager;
import com.zalriren.tempo.preferences.UserPreferences;
import com.zalriren.tempo.presenters.CancelAnnouncePresenter;
import com.zalriren.tempo.presenters.GetAnnouncePresenter;
import com.zalriren.tempo.presenters.OptionsPresenter;
import com.zalriren.tempo.presenters.ReportPresenter;
import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.activities.LoggedActivity;
import com.zalriren.tempo.utils.SmsHelper;
import com.zalriren.tempo.utils.TextHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnnounceDetailsFragment extends Fragment{

    @BindView(R.id.subcategory_text_view)
    AppCompatTextView subcategoryTextView;
    @BindView(R.id.header_title_textview_text_view)
    AppCompatTextView headerTitleTextView;
    @BindView(R.id.put_an_option_button)
    AppCompatButton putAnOptionButton;
    @BindView(R.id.publication_type_text_view)
    AppCompatTextView publicationTypeTextView;
    @BindView(R.id.date_end_text_view)
    AppCompatTextView dateEndTextView;
    @BindView(R.id.description_text_view)
    AppCompatTextView descriptionTextView;
    @BindView(R.id.hours_text_view)
    AppCompatTextView hoursTextView;
    @BindView(R.id.main_action_button)
    AppCompatImageView mainActionButton;
    @BindView(R.id.announce_details_zip_city_text_view)
    AppCompatTextView zipCityTextView;
    @BindView(R.id.secondary_action_button)
    AppCompatImageView secondaryActionButton;
    @BindView(R.id.options_put_title)
    AppCompatTextView optionsPutTitle;
    @BindView(R.id.options_put_list_view)
    ListView optionsPutListView;

    @BindString(R.string.put_opiton_confirm_dialog)
    String dialogMessage;
    @BindString(R.string.cancel_announce_dialog_message)
    String cancelDialogMessage;
    @BindString(R.string.report_announce_dialog_message)
    String reportDialogMessage;
    @BindString(R.string.cancel_announce_success_message)
    String cancelSuccessMessage;
    @BindString(R.string.announce_reported_toast)
    String announceReportedToast;
    @BindString(R.string.yes)
    String yes;
    @BindString(R.string.no)
    String no;
    @BindString(R.string.toolbar_title_my_announces)
    String mainTitle;
    @BindString(R.string.i_offer_label)
    String iOffer;
    @BindString(R.string.i_need_label)
    String iNeed;
    @BindString(R.string.no_options)
    String noOptions;
    @BindString(R.string.options_put)
    String optionsPut;
    @BindString(R.string.publicly)
    String publically;
    @BindString(R.string.organisation)
    String organisation;
    @BindString(R.string.by_sms)
    String bySms;
    @BindString(R.string.valid_until)
    String validUntil;

    public final static String TAG = AnnounceDetailsFragment.class.getSimpleName();

    /**
     * Kept so onDestroyView can release the view bindings; it holds the Unbinder returned by the
     * second bind call.
     */
    private Unbinder unbinder;
    /**
     * The hosting activity, captured in onCreateView and cast to GenericActivity or LoggedActivity
     * wherever toolbar or navigation calls are made.
     */
    private Context context;

    /**
     * Starts as the copy from the arguments; for own announces onGetAnnounceSuccess replaces it
     * with the fetched copy, so later reads see that version.
     */
    private Announce announce;
    /**
     * Passed unchanged to putOption and to CreateAnnounceFragment; Bundle.getParcelable returns
     * null when the key is absent, so either category may be null.
     */
    private Category subCategory;
    private Category searchedCategory;
    /**
     * Created on the first confirmed option and reused for later ones.
     */
    private OptionsPresenter presenter;
    private EventBus bus;
    /**
     * Created on the first onResume of an own announce and reused on each later resume.
     */
    private GetAnnouncePresenter announcePresenter;
    /**
     * Set by setOptionsList or by onGetAnnounceSuccess, whichever runs first with a non-empty
     * list.
     */
    private AnnounceOptionsAdapter announceOptionsAdapter;

    /**
     * Computed once from the argument announce in onCreateView and not recomputed when announce is
     * replaced.
     */
    private boolean isMyAnnounce = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_announce_details, container, false);
        ButterKnife.bind(this, v);
        // The Unbinder from this call is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        context = getActivity();

        ((GenericActivity)context).isToolbarVisible(true);
        ((GenericActivity)context).isCancelCrossVisible(false);
        ((GenericActivity)context).setToolbarColor(android.R.color.white);

        // The default bus is shared with the presenters, which post their results on it.
        bus = EventBus.getDefault();

        // The arguments must carry an "announce" parcel: a missing bundle or announce throws here
        // or when isMyAnnounce is read.
        Bundle bundle = getArguments();
        announce = bundle.getParcelable("announce");
        subCategory = bundle.getParcelable("sub_category");
        searchedCategory = bundle.getParcelable("searched_category");

        // Resets the "announce_to_open" preference to null once an announce screen is being shown.
        PreferenceManager.get().setString("announce_to_open", null);

        isMyAnnounce = announce.isMyAnnounce();

        // Only the toolbar title and header line are set here; the remaining views wait for
        // setDatas, reached from onResume.
        setHeaders();

        return v;
    }

    /**
     * Fills every view from announce and isMyAnnounce. It runs from onResume for another user's
     * announce and from onGetAnnounceSuccess after an own announce is refetched, and it starts by
     * refreshing the headers because announce may have just been replaced.
     */
    private void setDatas(){

        setHeaders();

        // The pattern gives a two-digit day and month and a four-digit year separated by slashes,
        // formatted in the device's default time zone.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        dateEndTextView.setText(validUntil + " " + df.format(announce.getDate_end()));

        if(isMyAnnounce) {
            putAnOptionButton.setVisibility(View.GONE);
        }else{
            putAnOptionButton.setVisibility(View.VISIBLE);
            putAnOptionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_black_long));
        }
        // An own announce that is not cancelable keeps the layout's default background here, and
        // onMainActionButtonClicked ignores clicks on it.
        if(isMyAnnounce) {
            if(announce.isCancelable()){
                mainActionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_trash));
            }
        }else{
            mainActionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_profile));
        }

        // The secondary button has three roles. For an own announce it is the SMS button. For a
        // logged-in viewer of another user's announce it is the report button. For a logged-out
        // viewer it is hidden.
        if(isMyAnnounce) {
            secondaryActionButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.sms_checked));
        }
        else{
            if(UserPreferences.isUserLogged()) {
                if(isMyAnnounce || announce.isMyAnnounce()) {
                    secondaryActionButton.setVisibility(View.GONE);

                    // With the secondary button gone, the main button is pinned to the parent's
                    // right edge with the standard side margin by changing its existing layout
                    // params.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainActionButton.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.rightMargin = getResources().getDimensionPixelSize(R.dimen.standard_side_margin);

                }else{
                    secondaryActionButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.btn_report));
                }
            }
            else{
                secondaryActionButton.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainActionButton.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.standard_side_margin);
            }
        }

        zipCityTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.icon_location), null, null, null);
        zipCityTextView.setText(announce.getLocation().toString());

        String publication_type;
        // Any type other than "public" or "sms" falls through to the organisation label, and a
        // null publication type throws at this equals call.
        if(announce.getPublication_type().equals("public")){
            publication_type = publically;

        }else if(announce.getPublication_type().equals("sms")){
            publication_type = bySms;
        }else{
            publication_type = organisation;
        }

        // The publish_type resource is a format string that takes the chosen label as its
        // argument.
        publicationTypeTextView.setText(context.getResources().getString(R.string.publish_type, publication_type));

        if(announce.getSub_category() != null) {
            subcategoryTextView.setVisibility(View.VISIBLE);
            subcategoryTextView.setText(context.getResources().getString(R.string.subcategory_label) + " " + announce.getSub_category().toString());
        }else{
            subcategoryTextView.setVisibility(View.GONE);
        }

        // Only an own announce with at least one option shows the options title and list; an empty
        // list hides both.
        if(isMyAnnounce) {
            if(announce.getOptions().isEmpty()){
                optionsPutTitle.setText(noOptions);
                optionsPutListView.setVisibility(View.GONE);
                optionsPutTitle.setVisibility(View.GONE);

            }else{
                optionsPutTitle.setText(optionsPut);
                optionsPutListView.setVisibility(View.VISIBLE);
                optionsPutTitle.setVisibility(View.VISIBLE);
                setOptionsList();
            }
        }
        else{
            optionsPutListView.setVisibility(View.GONE);
            optionsPutTitle.setVisibility(View.GONE);
        }

        // The description is wrapped as a quote, with a space inside each quotation mark.
        descriptionTextView.setText("\" "+announce.getDescription()+" \"");

        // The sign is taken from the viewer's side. An "offer" shows "+" to its owner and "-" to
        // others, and any other type shows the reverse. For example, another user's need is shown
        // with "+".
        String sign;
        if(isMyAnnounce) {
            sign = (announce.getAnnounce_type().equals("offer")) ? "+" : "-";
        }
        else{
            sign = (announce.getAnnounce_type().equals("offer")) ? "-" : "+";
        }

        // The number_of_hours format string receives the sign and the text that TextHelper makes
        // from the hours.
        hoursTextView.setText(context.getResources().getString(R.string.number_of_hours, sign, TextHelper.hoursToText(announce.getHours())));
    }

    /**
     * Sets the toolbar title and the header line. An own announce shows mainTitle, " : " and the
     * offer or need label in the toolbar, with the main category in the header. Another user's
     * announce shows its main category in the toolbar and the author's username in the header.
     */
    private void setHeaders(){

        String mainTitleHeader;
        String headerText;

        if(isMyAnnounce){

            // Any announce type other than "offer" gets the need label.
            String iOfferOrNeed = ((announce.getAnnounce_type().equals("offer")) ? iOffer : iNeed);
            mainTitleHeader =  mainTitle + " : " + iOfferOrNeed;
        }
        else{
            mainTitleHeader = announce.getMain_category().toString();
        }
        ((GenericActivity)context).setToolbarTitle(mainTitleHeader);

        if(isMyAnnounce){
           headerText = announce.getMain_category().toString();
        }
        else{
           headerText = announce.getUser().getUsername();
        }
        headerTitleTextView.setText(headerText);
    }

    /**
     * Opens OptionDetailsFragment for the given option in the active container; is_my_option is
     * true exactly when the announce is not the viewer's own.
     */
    public void goToOptionDetails(Option option){

        Bundle datas = new Bundle();
        datas.putParcelable("option", option);
        datas.putBoolean("is_my_option", !isMyAnnounce);
        OptionDetailsFragment optionDetailsFragment = new OptionDetailsFragment();
        optionDetailsFragment.setArguments(datas);

        ((GenericActivity)context).nextFragment(((GenericActivity)context).activeActivityContainer(), optionDetailsFragment, OptionDetailsFragment.TAG);
    }

    /**
     * Builds a new adapter over the announce's current option list, giving it the bus and this
     * fragment, and attaches it to the list view.
     */
    private void setOptionsList(){
        announceOptionsAdapter = new AnnounceOptionsAdapter(announce.getOptions(), bus, this, context);
        optionsPutListView.setAdapter(announceOptionsAdapter);
    }

    @OnClick(R.id.main_action_button)
    public void onMainActionButtonClicked(){

        // Only a cancelable own announce asks; the cancel request is sent only on "yes". Its result
        // arrives as OnCancelAnnounceSuccessEvent. The dialog cannot be dismissed without choosing.
        if(isMyAnnounce) {
            if(!announce.isCancelable()){
                return;
            }
            AlertDialog.Builder cancelAnnounceAlertDialog = new AlertDialog.Builder(context)
                    .setMessage(cancelDialogMessage)
                    .setCancelable(false)
                    .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            CancelAnnouncePresenter presenter = new CancelAnnouncePresenter(bus);
                            presenter.cancelAnnounceRequest(announce.getId());
                        }
                    })
                    .setNegativeButton(no, null);

            cancelAnnounceAlertDialog.show();
        }
        else{
            // For another user's announce, a logged-in viewer goes to the author's profile,
            // subject to the subscription check in goToUserProfile, and a logged-out viewer is
            // sent to account creation.
            if(UserPreferences.isUserLogged()) {
                goToUserProfile(announce.getUser());
            }else{
                ((GenericActivity)context).goToCreateAccount();
            }
        }
    }


    /**
     * Only a current subscription equal to "Full" opens ProfileFragment with the user as argument;
     * any other value shows the subscription-needed dialog instead.
     */
    public void goToUserProfile(User user){
        if(UserPreferences.getCurrentUserCurrentSubscription().equals("Full")) {
            Bundle datas = new Bundle();
            datas.putParcelable("user", user);
            ProfileFragment profileFragment = new ProfileFragment();
            profileFragment.setArguments(datas);

            ((GenericActivity) context).nextFragment(((GenericActivity) context).activeActivityContainer(), profileFragment, ProfileFragment.TAG);
        }
        else{
            ((GenericActivity)context).subscritionNeededDialog(getString(R.string.subscription_needed_for_profile_message));
        }
    }

    /**
     * Handles the secondary button in both of its roles. An own announce is sent through
     * SmsHelper. Another user's announce asks for confirmation and, on "yes", is reported through
     * ReportPresenter, whose result arrives as OnReportSuccessEvent. The button is hidden for
     * logged-out viewers, so this only runs for them if the view is reached some other way.
     */
    @OnClick(R.id.secondary_action_button)
    public void onSmsClickButton(){
        if(isMyAnnounce) {
            SmsHelper.sendAnnounce(announce, context);
        }else{
            if((!isMyAnnounce && !announce.isMyAnnounce())) {
                AlertDialog.Builder reportAnnounceAlertDialog = new AlertDialog.Builder(context)
                        .setMessage(reportDialogMessage)
                        .setCancelable(false)
                        .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ReportPresenter presenter = new ReportPresenter(bus);
                                presenter.reportAnnounce(announce.getId());
                            }
                        })
                        .setNegativeButton(no, null);
                reportAnnounceAlertDialog.show();
            }
        }
    }

    /**
     * A toast appears only when the event carries a user; with a null user nothing is shown.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onReportSuccess(OnReportSuccessEvent event) {
        User user = event.current_user;
        if (user != null) {
            Toast.makeText(context, announceReportedToast, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The button is hidden for own announces. On "yes", a logged-in user's option is sent with the
     * announce id, the subcategory id if one was passed, and the searched category, and the result
     * arrives as OnOptionCreateSuccessEvent. A logged-out user is sent to account creation
     * instead.
     */
    @OnClick(R.id.put_an_option_button)
    public void onPutAnOptionClicked(){

        AlertDialog.Builder putOptionAlertDialog = new AlertDialog.Builder(context)
                .setMessage(dialogMessage)
                .setCancelable(false)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (presenter == null) {
                            presenter = new OptionsPresenter(bus);
                        }
                        String subCategoryId = null;

                        if(subCategory != null){
                            subCategoryId = subCategory.getId();
                        }
                        if(UserPreferences.isUserLogged()) {
                            presenter.putOption(announce.getId(), subCategoryId, searchedCategory);
                        }else{
                            ((GenericActivity)context).goToCreateAccount();
                        }

                    }
                })
                .setNegativeButton(no, null);

        putOptionAlertDialog.show();
    }

    /**
     * Runs on every return to this screen. An own announce is refetched each time, and drawing
     * waits for onGetAnnounceSuccess. Another user's announce is drawn at once from the argument
     * copy.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(bus == null){
            bus = EventBus.getDefault();
        }

        if(isMyAnnounce) {

            if(announcePresenter == null){
                announcePresenter= new GetAnnouncePresenter(bus);
            }
            announcePresenter.getAnnounce(announce.getId());
        }else{
            setDatas();
        }

    }

    /**
     * Replaces announce with the fetched copy and redraws it, without recomputing isMyAnnounce. If
     * the event also carries an option, ContactNowFragment is opened for that option's user in the
     * logged activity's container.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onGetAnnounceSuccess(OnSingleAnnounceSuccessEvent event) {

        announce = event.announce;
        Option option = event.option;

        setDatas();

        // Ensures an adapter exists even when setDatas skipped setOptionsList for an empty list,
        // then gives it the fresh options and refreshes the list.
        if(announceOptionsAdapter == null){
            announceOptionsAdapter = new AnnounceOptionsAdapter(announce.getOptions(), bus, this, context);
        }

        announceOptionsAdapter.updateData(announce.getOptions());
        announceOptionsAdapter.notifyDataSetChanged();
        if(option != null){

            ContactNowFragment contactNowFragment = new ContactNowFragment();
            Bundle args = new Bundle();

            args.putParcelable("user", option.getUser());
            contactNowFragment.setArguments(args);

            ((GenericActivity)context).nextFragment(R.id.loggued_activity_fragment_container, contactNowFragment, ContactNowFragment.TAG);
        }
    }

    /**
     * When the event carries a user, the user is saved, this fragment is removed through a cast to
     * LoggedActivity, which the host must be, and a toast confirms the cancel; a null user changes
     * nothing.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onCancelAnnounceSuccess(OnCancelAnnounceSuccessEvent event) {
        User user = event.current_user;
        if (user != null) {
            UserPreferences.saveUser(user);
            ((LoggedActivity)context).removeFragment(this);
            Toast.makeText(context, cancelSuccessMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the returned user if there is one, toasts and closes this screen. The announces list
     * is read without a null check. When it is empty, the search results fragment is also removed
     * and CreateAnnounceFragment opens, prefilled with the opposite type, both categories and this
     * announce's location. For example, an option put on an "offer" with no announces returned
     * opens the form for a "need".
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onCreateSuccess(OnOptionCreateSuccessEvent event) {
        User user = event.current_user;
        ArrayList<Announce> announces = event.announces;
        if (user != null) {
            UserPreferences.saveUser(user);
        }
        if (announces.isEmpty()) {
            ((LoggedActivity)context).removeFragmentByTag(SearchAnnounceResultsFragment.TAG);
        }
        Toast.makeText(context, context.getString(R.string.toast_option_successfully_put), Toast.LENGTH_SHORT).show();
        ((GenericActivity)context).removeFragment(AnnounceDetailsFragment.this);

        if (announces.isEmpty()) {
            // The fields are still readable after removeFragment because this object keeps its
            // state.
            String opposite = (announce.getAnnounce_type().equals("offer")) ? "need" : "offer";
            Bundle datas = new Bundle();
            datas.putParcelable("main_category", searchedCategory);
            datas.putParcelable("sub_category", subCategory);
            datas.putParcelable("location", announce.getLocation());
            datas.putString("announce_type", opposite);
            CreateAnnounceFragment adsFragment = new CreateAnnounceFragment();
            adsFragment.setArguments(datas);
            ((GenericActivity) context).nextFragment(R.id.loggued_activity_fragment_container, adsFragment, CreateAnnounceFragment.TAG);
            Toast.makeText(context, context.getString(R.string.no_ads), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Registering here and unregistering in onStop means events posted while this fragment is
     * stopped are not delivered to it.
     */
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

    /**
     * Clears the bound view fields and click listeners; a second unbind on the same Unbinder would
     * throw.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
