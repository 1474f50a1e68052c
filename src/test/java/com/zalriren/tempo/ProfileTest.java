/*
 * Drives the profile screens end to end against the in-process test server, from the member's own
 * profile, another member's profile, the update form and subscription purchase. Each test builds
 * members and server data first, logs in, launches the activity and navigates by clicking. It then
 * checks both what the screens show and what the server recorded. Reads of the server's
 * collections happen inside synchronized (server) blocks, and the one test that swaps the static
 * billing store restores it in a finally block.
 */
package com.zalriren.tempo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.fragments.AnnounceDetailsFragment;
import com.zalriren.tempo.screens.fragments.ChooseSubscriptionFragment;
import com.zalriren.tempo.screens.fragments.HomeFragment;
import com.zalriren.tempo.screens.fragments.ProfileFragment;
import com.zalriren.tempo.screens.fragments.SearchLocationDialogFragment;
import com.zalriren.tempo.screens.fragments.UnsubscribeFragment;
import com.zalriren.tempo.screens.fragments.UpdateProfileFragment;
import com.zalriren.tempo.server.TempoServer;

import org.junit.Test;

import store.billing.BillingClient;

/**
 * Jobs 11, 12 and 13: profiles, updating mine, and subscriptions.
 */
public class ProfileTest extends AppTestCase {

    @Test
    public void myProfileShowsWhatTheServerHolds() {
        Member me = member("profiled");
        // Gives this member a service with another member before the screen opens, which is what
        // makes the offered-services list expected to hold exactly one row below.
        LoggedAreaTest.service(me, member("served"), "3");
        GenericActivity activity = myProfile(me);

        View screen = waitForScreen(activity, ProfileFragment.class).getView();
        final ListView offered = screen.findViewById(R.id.offered_services_listview);
        // The list fills after the screen appears, so the count is polled rather than read at
        // once.
        waitFor("my services", () -> offered.getCount() == 1);
        assertEquals(string(R.string.offered_services), text(screen, R.id.offered_services_textview));
        assertEquals(string(R.string.no_received_services), text(screen, R.id.received_services_textview));
        // The expected header is the username with its first character replaced by a capital P.
        assertEquals("P" + me.username.substring(1), text(screen, R.id.header_title_textview_text_view));
        assertEquals("First Last", text(screen, R.id.profile_fullname_text_view));
        assertEquals("Lite", text(screen, R.id.profile_subscription_type));
        assertEquals(me.phone, text(screen, R.id.profile_phone_text_view));
        assertEquals(me.username + "@mail.example", text(screen, R.id.profile_email_text_view));
        assertTrue(((ToggleButton) screen.findViewById(R.id.btn_phone)).isChecked());
    }

    @Test
    public void fullMemberSeesAnAnnouncersProfileAndReportsThem() {
        Member announcer = member("announcer"), me = member("viewer");
        LoggedAreaTest.service(announcer, member("client"), "1");
        String id = announce(announcer, "offer", "1", "5", "2", "garden help");
        // The member's json is replaced with the current_user object returned after subscribing,
        // so the logged-in state reflects the new subscription before logIn runs.
        me.json = call("POST", "api/v1/subscriptions", me, "provider", "google", "sku", "sub_1.2018", "token", "t1")
                .getAsJsonObject("current_user");
        logIn(me);
        // Enters through a link carrying the announce id in its ad query parameter, which opens
        // the announce details screen directly.
        GenericActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.app.example/dl/?ad=" + id)));
        click(waitForScreen(activity, AnnounceDetailsFragment.class).getView(), R.id.main_action_button);

        View screen = waitForScreen(activity, ProfileFragment.class).getView();
        final ListView offered = screen.findViewById(R.id.offered_services_listview);
        waitFor("their services", () -> offered.getCount() == 1);
        assertEquals("A" + announcer.username.substring(1), text(screen, R.id.header_title_textview_text_view));
        assertEquals(announcer.phone, text(screen, R.id.profile_phone_text_view));
        // On someone else's profile the subscription buttons must not be shown.
        assertFalse(screen.findViewById(R.id.subscription_buttons_main_layout).isShown());

        click(screen, R.id.btn_profile_action);
        confirm();
        waitForToast(string(R.string.is_reported));
        // Holds server's monitor while reading its lists, as every read of server state in these
        // tests does.
        synchronized (server) {
            // Takes the last report, so this relies on reports being appended in the order they
            // are made.
            TempoServer.Report report = server.reports.get(server.reports.size() - 1);
            assertEquals(announcer.id, report.targetId);
            assertEquals(me.id, report.reporter.id);
        }
    }

    @Test
    public void updatingMyProfileSavesItAndShowsIt() {
        Member me = member("mover");
        GenericActivity activity = myProfile(me);
        click(waitForScreen(activity, ProfileFragment.class).getView(), R.id.btn_profile_action);
        View form = waitForScreen(activity, UpdateProfileFragment.class).getView();
        type(form, R.id.email_edit_text, "moved@mail.example");
        type(form, R.id.address_edit_text, "3 rue des Lilas");
        type(form, R.id.district_edit_text, "Croix-Rousse");
        type(form, R.id.description_edit_text, "I garden");
        click(form, R.id.city_autocomplete_text_view);
        // The city picker is a dialog found by its tag, not a child of the form.
        View picker = activity.getSupportFragmentManager().findFragmentByTag(SearchLocationDialogFragment.TAG).getView();
        type(picker, R.id.search_edit_text, "Lyo");
        // Lets time pass after typing so the location search can run before its list is read.
        idleFor(600);
        final ListView cities = picker.findViewById(R.id.locations_list);
        waitFor("the matching city", () -> cities.getCount() == 1);
        // Taps the first visible row, which the wait above ensures is the single match.
        cities.performItemClick(cities.getChildAt(0), 0, 0);
        idle();
        // Toggles SMS as contact method; the server is then expected to store "sms" and the
        // profile to show that toggle checked.
        click(form, R.id.btn_sms);
        click(form, R.id.validate_update_profile_button);

        View screen = waitForScreen(activity, ProfileFragment.class).getView();
        assertEquals("moved@mail.example", text(screen, R.id.profile_email_text_view));
        assertEquals("3 rue des Lilas", text(screen, R.id.profile_address_text_view));
        assertEquals("69001 Lyon", text(screen, R.id.profile_zip_city_text_view));
        assertEquals("Croix-Rousse", text(screen, R.id.profile_district_text_view));
        assertEquals("I garden", text(screen, R.id.profile_description_text_view));
        assertTrue(((ToggleButton) screen.findViewById(R.id.btn_sms)).isChecked());
        synchronized (server) {
            TempoServer.User saved = server.users.get(me.id);
            assertEquals("moved@mail.example", saved.email);
            assertEquals("Lyon", saved.city);
            assertEquals("sms", saved.contactMethod);
        }
    }

    @Test
    public void buyingFromTheSubscriptionNeededDialogAnswersUnpaid() {
        // The announce belongs to another member, so the Lite viewer acting on it is routed to the
        // subscription choice.
        String id = announce(member("hidden"), "need", "4", "6", "1", "shopping");
        Member me = member("lite");
        logIn(me);
        GenericActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.app.example/dl/?ad=" + id)));
        click(waitForScreen(activity, AnnounceDetailsFragment.class).getView(), R.id.main_action_button);
        confirm();

        // With the default billing store this purchase is not paid, which is what the rest of the
        // test checks.
        click(waitForScreen(activity, ChooseSubscriptionFragment.class).getView(), R.id.subscription_1_month_button);

        waitForToast(string(R.string.purchase_not_completed));
        // An unpaid answer leaves the subscription screen in place, records no subscription for
        // this member and keeps the Lite level.
        assertTrue(shown(activity) instanceof ChooseSubscriptionFragment);
        synchronized (server) {
            for (TempoServer.Subscription s : server.subscriptions) {
                assertFalse(s.user.id.equals(me.id));
            }
            assertEquals("Lite", server.users.get(me.id).subscription);
        }
    }

    @Test
    public void aPaidPurchaseIsSentAndMakesMeFull() {
        // BillingClient.store is static, so the default is saved here and put back in finally;
        // without that, later tests would see paid purchases.
        BillingClient.Store unpaid = BillingClient.store;
        // The token is the sku prefixed with "paid-": for "sub_3.2018" it becomes
        // "paid-sub_3.2018", as asserted below.
        BillingClient.store = sku -> "paid-" + sku;
        try {
            Member me = member("buyer");
            GenericActivity activity = myProfile(me);
            click(waitForScreen(activity, ProfileFragment.class).getView(), R.id.tempo_full_highlight);
            click(waitForScreen(activity, ChooseSubscriptionFragment.class).getView(), R.id.subscription_3_months_button);

            View screen = waitForScreen(activity, ProfileFragment.class).getView();
            assertEquals("Full", text(screen, R.id.profile_subscription_type));
            synchronized (server) {
                TempoServer.Subscription sent = server.subscriptions.get(server.subscriptions.size() - 1);
                assertEquals(me.id, sent.user.id);
                assertEquals("sub_3.2018", sent.sku);
                assertEquals("paid-sub_3.2018", sent.token);
            }

            // Tapping the Lite highlight as a Full member opens the unsubscribe screen, whose
            // button starts a view of the store's subscription page.
            click(screen, R.id.tempo_light_highlight);
            click(waitForScreen(activity, UnsubscribeFragment.class).getView(), R.id.unsubscribe_button);
            assertEquals("https://play.google.com/store/account/subscriptions",
                    shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            BillingClient.store = unpaid;
        }
    }

    /** Starts logged in and taps the name on home. */
    private GenericActivity myProfile(Member me) {
        // Logs in before launch so the home screen shows the member's name, which is the tap
        // target for the profile.
        logIn(me);
        GenericActivity activity = launch();
        click(waitForScreen(activity, HomeFragment.class).getView(), R.id.home_welcome_username);
        return activity;
    }
}
