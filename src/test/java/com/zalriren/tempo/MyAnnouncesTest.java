/*
 * Exercises my announces and option handling between two members, setting up announces, options,
 * validations and contact preferences through the server API before launching as one of them.
 * openMyAnnounces and myAnnounces reach the list screen and wait for the server's lists. row and
 * openRow find a list row by any text it shows, using textsOf, which flattens the visible texts
 * under a view into bracketed pieces, and openRow taps the row to open the next screen. optionOf
 * and state read the server's options under its lock, so the tests can check the stored state
 * after each action.
 */
package com.zalriren.tempo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.fragments.AnnounceDetailsFragment;
import com.zalriren.tempo.screens.fragments.ContactNowFragment;
import com.zalriren.tempo.screens.fragments.HomeFragment;
import com.zalriren.tempo.screens.fragments.MyAnnouncesFragment;
import com.zalriren.tempo.screens.fragments.OptionDetailsFragment;
import com.zalriren.tempo.screens.fragments.OptionRatingFragment;
import com.zalriren.tempo.server.TempoServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 7 to 10: my announces, the options on my announce, an option's details, cancel and rating,
 * and the contact screen. One member announces, another puts an option, both through the server.
 */
public class MyAnnouncesTest extends AppTestCase {

    @Test
    public void myAnnouncesListTheAnnounceAndTheOptionAndOpenThem() {
        Member owner = member("owner"), helper = member("helper");
        String desc = "mow the lawn " + unique();
        // The helper's option on the owner's need makes it appear among the owner's needed
        // options.
        call("POST", "api/v1/options", helper, "announce_id", announce(owner, "need", "1", "1", "2", desc));
        logIn(owner);
        GenericActivity activity = openMyAnnounces();
        View screen = myAnnounces(activity);
        // The need tab comes first: its titles name needed announces and options.
        assertEquals(string(R.string.my_needed_announces), text(screen, R.id.my_announces_title));
        assertEquals(string(R.string.my_needed_options), text(screen, R.id.my_options_title));
        row(screen, R.id.my_options_list_view, desc);
        click(screen, R.id.offer_button);
        // The owner has no offers, so the offer tab shows the empty titles.
        assertEquals(string(R.string.no_offered_announces), text(screen, R.id.my_announces_title));
        assertEquals(string(R.string.no_offered_options), text(screen, R.id.my_options_title));
        click(screen, R.id.finalized_button);
        // The finalized tab hides the announces title and has no finalized options yet.
        assertFalse(screen.findViewById(R.id.my_announces_title).isShown());
        assertEquals(string(R.string.no_finalized_options), text(screen, R.id.my_options_title));

        click(screen, R.id.need_button);
        View details = openRow(activity, screen, R.id.my_annouces_list_view, desc, AnnounceDetailsFragment.class);
        // The helper's option appears on the details once it has loaded.
        waitFor("the options", () -> textsOf(details).contains(helper.username));
        assertEquals(string(R.string.toolbar_title_my_announces) + " : " + string(R.string.i_need_label),
                text(activity.getWindow().getDecorView(), R.id.toolbar_title));

        // Back returns to my announces, whose lists are awaited again.
        activity.onBackPressed();
        View option = openRow(activity, myAnnounces(activity), R.id.my_options_list_view, desc,
                OptionDetailsFragment.class);
        assertEquals(string(R.string.put_by, helper.username), text(option, R.id.option_title));
        // The owner of a 2-hour need sees " - 2 hours" on the option.
        assertEquals(string(R.string.update_counter_disclaimer) + " - 2 hours", text(option, R.id.disclamer_text_view));
        assertEquals(helper.phone, text(option, R.id.optionner_phone));
        // Tapping the optioner's phone starts a dial intent for "tel:" plus the number.
        click(option, R.id.optionner_phone);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + helper.phone, dial.getDataString());
    }

    @Test
    public void refusingDropsTheOptionAndValidatingOpensTheContactScreen() {
        Member owner = member("owner"), helper = member("helper"), other = member("other");
        // The helper prefers SMS, so the contact screen later starts an SMS intent.
        call("PUT", "api/v1/users", helper, "user[preferred_contact_method]", "sms");
        String desc = "paint the fence " + unique();
        String id = announce(owner, "need", "2", "2", "1.5", desc);
        call("POST", "api/v1/options", helper, "announce_id", id);
        call("POST", "api/v1/options", other, "announce_id", id);
        logIn(owner);
        GenericActivity activity = openMyAnnounces();
        View details = openRow(activity, myAnnounces(activity), R.id.my_annouces_list_view, desc,
                AnnounceDetailsFragment.class);
        waitFor("the options", () -> textsOf(details).contains(other.username));

        // Refusing the other member's option removes its row, and the server stores it as
        // canceled.
        click(row(details, R.id.options_put_list_view, other.username).findViewById(R.id.cancel_button));
        confirm();
        waitFor("the refused option to leave", () -> !textsOf(details).contains(other.username));
        assertEquals("canceled", state(optionOf(other, id)));

        // Accepting the helper's option validates it and opens the contact screen.
        click(row(details, R.id.options_put_list_view, helper.username).findViewById(R.id.accept_button));
        confirm();
        View contact = waitForScreen(activity, ContactNowFragment.class).getView();
        assertEquals(string(R.string.contact_now_second_line, helper.username), text(contact, R.id.contact_now_second_line));
        assertEquals(string(R.string.contact_screen_toolbar_tittle) + " " + helper.username,
                text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("validated", state(optionOf(helper, id)));
        click(contact, R.id.contact_icon);
        // An SMS view intent with the helper's phone as the scheme-specific part.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms", sms.getData().getScheme());
        assertEquals(helper.phone, sms.getData().getSchemeSpecificPart());

        // After the contact intent the app is back on the details, where the validated option gets
        // a finalize button.
        View back = waitForScreen(activity, AnnounceDetailsFragment.class).getView();
        waitFor("the finalize button", () -> textsOf(back).contains(helper.username)
                && row(back, R.id.options_put_list_view, helper.username).findViewById(R.id.finalize_button).isShown());
        click(back, R.id.main_action_button);
        // Once an option is validated, the main action opens no confirmation, so the latest dialog
        // is not showing.
        assertFalse("no cancel asked once an option is validated", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOptionerRatesTheValidatedOptionWhichMovesTheHours() {
        Member owner = member("owner"), helper = member("helper");
        String desc = "fix the sink " + unique();
        // A 2-hour need; the owner validates its option through the API before the helper logs in.
        String id = announce(owner, "need", "2", "4", "2", desc);
        call("POST", "api/v1/options", helper, "announce_id", id);
        String option = optionOf(helper, id);
        call("PUT", "api/v1/options/" + option + "/validate", owner);
        logIn(helper);
        GenericActivity activity = openMyAnnounces();
        View screen = myAnnounces(activity);
        // For the helper, the option sits under the offer tab, opposite the owner's need.
        click(screen, R.id.offer_button);
        assertEquals(string(R.string.my_offered_options), text(screen, R.id.my_options_title));
        View details = openRow(activity, screen, R.id.my_options_list_view, desc, OptionDetailsFragment.class);
        assertEquals(string(R.string.put_by, owner.username), text(details, R.id.announce_type));
        // The helper, who gives the 2 hours, sees " + 2 hours".
        assertEquals(string(R.string.update_counter_disclaimer) + " + 2 hours", text(details, R.id.disclamer_text_view));

        // Rating is offered here because the option is validated; the pending case below checks
        // that the button is hidden.
        click(details, R.id.rate_button);
        View rating = waitForScreen(activity, OptionRatingFragment.class).getView();
        assertEquals(string(R.string.rate_announcer), text(rating, R.id.rating_title));
        assertEquals(owner.username, text(rating, R.id.service_title));
        click(rating, R.id.submit_rating_button);
        // Submitting without a star is refused at once with a toast.
        assertEquals(string(R.string.choose_rating), ShadowToast.getTextOfLatestToast());
        click(rating, R.id.star_3);
        click(rating, R.id.ambassador_checkbox);
        click(rating, R.id.submit_rating_button);
        waitForToast(string(R.string.option_successfully_rated));

        screen = myAnnounces(activity);
        click(screen, R.id.finalized_button);
        assertEquals(string(R.string.my_finalized_options), text(screen, R.id.my_options_title));
        // The finalized row's texts join into one bracketed run; the expected piece spans the end
        // of one text view (category in capitals, a newline, the owner) and the start of the next,
        // " + 2h".
        assertTrue(textsOf(screen).contains("BRICOLAGE\n" + owner.username + "][ + 2h]"));
        synchronized (server) {
            TempoServer.Option o = server.options.get(option);
            assertEquals("finalized", o.state);
            // Star 3 gives rating 3 and the ambassador box one vote for the owner; the 2 hours
            // move from the owner (-2) to the helper (+2).
            assertEquals(3, o.rating);
            assertEquals(1, o.announce.owner.ambassadorVotes);
            assertEquals(2f, o.user.hours, 0);
            assertEquals(-2f, o.announce.owner.hours, 0);
        }
    }

    @Test
    public void theOptionerCancelsHisPendingOption() {
        Member owner = member("owner"), helper = member("helper");
        String desc = "cook a meal " + unique();
        String id = announce(owner, "offer", "3", "5", "1", desc);
        call("POST", "api/v1/options", helper, "announce_id", id);
        logIn(helper);
        GenericActivity activity = openMyAnnounces();
        View screen = myAnnounces(activity);
        assertEquals(string(R.string.my_needed_options), text(screen, R.id.my_options_title));
        View details = openRow(activity, screen, R.id.my_options_list_view, desc, OptionDetailsFragment.class);
        // On an offer, the option title names the category, and the optionner_phone view shows the
        // description rather than a number.
        assertEquals(string(R.string.put_on, "Cours particuliers"), text(details, R.id.option_title));
        assertEquals(desc, text(details, R.id.optionner_phone));
        // Taking a 1-hour offer costs the helper " - 1 hour", in the singular.
        assertEquals(string(R.string.update_counter_disclaimer) + " - 1 hour", text(details, R.id.disclamer_text_view));
        // No rating is offered before validation.
        assertFalse(details.findViewById(R.id.rate_button).isShown());

        click(details, R.id.cancel_button);
        confirm();
        // Cancelling returns to my announces, and the server's state is polled until it reads
        // canceled.
        waitForScreen(activity, MyAnnouncesFragment.class);
        waitFor("the cancel", () -> "canceled".equals(state(optionOf(helper, id))));
    }

    @Test
    public void cancelMyAnnounceFromTheDrawersMyAnnounces() throws Exception {
        Member owner = member("owner");
        String desc = "walk the dog " + unique();
        String id = announce(owner, "offer", "4", "3", "1", desc);
        logIn(owner);
        GenericActivity activity = launch();
        waitForScreen(activity, HomeFragment.class);
        ListView drawer = activity.findViewById(R.id.drawer_list_view);
        // The drawer's second entry is the announces label, so it is tapped at position 1.
        assertEquals(string(R.string.announces), drawer.getItemAtPosition(1));
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        View screen = myAnnounces(activity);
        click(screen, R.id.offer_button);
        assertEquals(string(R.string.my_offered_announces), text(screen, R.id.my_announces_title));
        View details = openRow(activity, screen, R.id.my_annouces_list_view, desc, AnnounceDetailsFragment.class);
        // The hours load after the details show, so the test waits for a non-empty text.
        waitFor("the details", () -> text(details, R.id.hours_text_view).length() > 0);
        // A one-hour offer shows "+" and "1".
        assertEquals(string(R.string.number_of_hours, "+", "1"), text(details, R.id.hours_text_view));

        // Behind a failing gateway, cancelling ends in the connectivity toast; the real cancel
        // follows.
        behindAFailingGateway(() -> {
            click(details, R.id.main_action_button);
            confirm();
            waitForToast(string(R.string.connectivity_error));
        });
        click(details, R.id.main_action_button);
        confirm();
        waitForToast(string(R.string.cancel_announce_success_message));
        // After the cancel, my announces shows no offered announces and the server marks the
        // announce canceled.
        assertEquals(string(R.string.no_offered_announces), text(myAnnounces(activity), R.id.my_announces_title));
        synchronized (server) {
            assertTrue(server.announces.get(id).canceled);
        }
    }

    // ---- Helpers ----

    /** Starts logged in and taps home's my-announces button. */
    private GenericActivity openMyAnnounces() {
        GenericActivity activity = launch();
        click(waitForScreen(activity, HomeFragment.class).getView(), R.id.my_announces_button);
        return activity;
    }

    /** My announces once the server's lists arrived (the options title shows then). */
    private static View myAnnounces(GenericActivity activity) {
        View screen = waitForScreen(activity, MyAnnouncesFragment.class).getView();
        waitFor("my announces", () -> screen.findViewById(R.id.my_options_title).isShown());
        return screen;
    }

    private static View row(View screen, int listId, String text) {
        ListView list = screen.findViewById(listId);
        // Idles so that the adapter's rows are laid out before they are scanned.
        idle();
        // Only laid-out children are searched, so a row outside the visible part of the list is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textsOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Fails with the list's texts, to show what was there.
        throw new AssertionError("no row with " + text + " in " + textsOf(list));
    }

    private static View openRow(GenericActivity activity, View screen, int listId, String text,
                                Class<? extends android.support.v4.app.Fragment> next) {
        ListView list = screen.findViewById(listId);
        View row = row(screen, listId, text);
        // The row's child index serves as its position, and the id passed is 0.
        list.performItemClick(row, list.indexOfChild(row), 0);
        return waitForScreen(activity, next).getView();
    }

    /** The texts shown under a view, each in brackets. */
    private static String textsOf(View view) {
        StringBuilder texts = new StringBuilder();
        // Only shown text views count, so hidden views add nothing even if they hold text.
        if (view instanceof TextView && view.isShown()) {
            texts.append('[').append(((TextView) view).getText()).append(']');
        }
        // The instanceof check in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(textsOf(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static String optionOf(Member member, String announceId) {
        synchronized (server) {
            for (TempoServer.Option o : server.options.values()) {
                // Matches on both member and announce and returns the first such option.
                if (o.user.id.equals(member.id) && o.announce.id.equals(announceId)) {
                    return o.id;
                }
            }
        }
        // Thrown after the lock is released, when no option matches.
        throw new AssertionError("no option of " + member.username);
    }

    private static String state(String optionId) {
        synchronized (server) {
            // Throws NullPointerException if no option has that id.
            return server.options.get(optionId).state;
        }
    }
}
