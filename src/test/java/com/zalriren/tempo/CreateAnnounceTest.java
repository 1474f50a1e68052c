/*
 * Drives announce creation, mostly reached by a search that finds nothing. createFromEmptySearch
 * limits the search to association announces, so the app falls through to the create screen,
 * carrying over the search's type, categories and location. The static helpers of
 * SearchAnnouncesTest pick the location and categories and find dialogs by tag. After publishing,
 * published looks up the server's announce by its description under the server's lock, and the
 * tests compare its fields with what was chosen on screen. Other tests cover the hour bounds, the
 * missing-field dialog, SMS publication followed by a reader's option through the shared link, and
 * refusals past the lite limit or offline.
 */
package com.zalriren.tempo;

import static com.zalriren.tempo.SearchAnnouncesTest.dialog;
import static com.zalriren.tempo.SearchAnnouncesTest.openSearch;
import static com.zalriren.tempo.SearchAnnouncesTest.pickCategory;
import static com.zalriren.tempo.SearchAnnouncesTest.pickLocation;
import static com.zalriren.tempo.SearchAnnouncesTest.searchIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.fragments.AnnounceDetailsFragment;
import com.zalriren.tempo.screens.fragments.ChooseAnnounceTypeDialogFragment;
import com.zalriren.tempo.screens.fragments.ChooseCategoryDialogFragment;
import com.zalriren.tempo.screens.fragments.CreateAccountFragment;
import com.zalriren.tempo.screens.fragments.CreateAnnounceFragment;
import com.zalriren.tempo.screens.fragments.HomeFragment;
import com.zalriren.tempo.screens.fragments.SimpleMessageDialogFragment;
import com.zalriren.tempo.server.TempoServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 6: create an announce.
 */
public class CreateAnnounceTest extends AppTestCase {

    @Test
    public void aSearchWithNoResultLeadsToPublishingAnAnnounceWithItsCriteria() {
        // An association member, so the create screen shows the association button that is checked
        // below.
        logIn(member("asso", "Club" + unique()));
        GenericActivity activity = launch();
        View search = openSearch(activity);
        click(search, R.id.offer_button);
        pickCategory(activity, search, R.id.choose_category_button, "Bricolage");
        pickCategory(activity, search, R.id.choose_subcategory_button, "Peinture");
        // The choices made on the search screen (offer, Bricolage, Peinture, Nantes) are carried
        // to the create screen.
        View create = createFromEmptySearch(activity, search, "Nan", "44000 Nantes");

        // The empty search reports no ads before the create screen opens.
        assertEquals(string(R.string.no_ads), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.i_offer_label), text(create, R.id.announce_type_reminder));
        assertEquals("Bricolage", text(create, R.id.announce_main_category_textview));
        assertEquals("Peinture", text(create, R.id.announce_sub_category_textview));
        assertEquals("44000 Nantes", text(create, R.id.announce_location_reminder));
        assertTrue(create.findViewById(R.id.asso_button).isShown());

        click(create, R.id.announce_type_reminder);
        // Switching the type to need in its dialog updates the reminder; the server later stores
        // "need".
        click(dialog(activity, ChooseAnnounceTypeDialogFragment.TAG).getDialog().findViewById(R.id.need_button));
        assertEquals(string(R.string.i_need_label), text(create, R.id.announce_type_reminder));
        click(create, R.id.announce_main_category_textview);
        // Cancelling the category dialog keeps the chosen category, as the stored announce shows.
        dialog(activity, ChooseCategoryDialogFragment.TAG).getDialog().cancel();
        idle();
        click(create, R.id.pos_button);
        click(create, R.id.pos_button);
        click(create, R.id.minus_button);
        // Two plus clicks and one minus leave 2.5 hours, which is what the server stores.
        assertEquals("2.5", text(create, R.id.hours_text_view));
        String text = "Paint my fence " + unique();
        type(create, R.id.description_edit_text, text);
        click(create, R.id.public_button);
        // Publishing asks for confirmation; the success toast and the return home follow it.
        confirm();

        waitForToast(string(R.string.create_success_message));
        waitForScreen(activity, HomeFragment.class);
        synchronized (server) {
            TempoServer.Announce a = published(text);
            assertEquals("need", a.type);
            assertEquals("Bricolage", a.main.name);
            assertEquals("Peinture", a.sub.name);
            assertEquals("Nantes", a.location.city);
            assertEquals(2.5f, a.hours, 0);
            assertEquals("public", a.publicationType);
        }
    }

    @Test
    public void theResultsAddButtonOpensCreateAnnounceWhereHoursStayWithinBounds() {
        String text = "Groceries " + unique();
        // An existing offer with this text makes the search return results, so the results screen
        // and its add button are shown.
        announce(member("owner"), "offer", "4", "6", "1", text);
        GenericActivity activity = launch();
        searchIn(activity, "Bor", "33000 Bordeaux", text);
        click(shown(activity).getView(), R.id.add_announce_button);
        View create = waitForScreen(activity, CreateAnnounceFragment.class).getView();
        // Opened from the results, the create screen starts with need, no category and the
        // search's location.
        assertEquals(string(R.string.i_need_label), text(create, R.id.announce_type_reminder));
        assertEquals(string(R.string.no_category), text(create, R.id.announce_main_category_textview));
        assertEquals("33000 Bordeaux", text(create, R.id.announce_location_reminder));

        // Four minus clicks and then forty plus clicks push past both ends; the asserts check that
        // the value stops at 0.5 and at 20.
        for (int i = 0; i < 4; i++) {
            click(create, R.id.minus_button);
        }
        assertEquals("0.5", text(create, R.id.hours_text_view));
        for (int i = 0; i < 40; i++) {
            click(create, R.id.pos_button);
        }
        assertEquals("20", text(create, R.id.hours_text_view));

        // A visitor is asked to create an account.
        click(create, R.id.public_button);
        waitForScreen(activity, CreateAccountFragment.class);
    }

    @Test
    public void missingCategoryOrDescriptionShowsTheMessageDialog() {
        logIn(member("asso", "Club" + unique()));
        GenericActivity activity = launch();
        View create = createFromEmptySearch(activity, openSearch(activity), "Par", "75011 Paris");
        // Neither a category nor a description is set, so publishing shows the message dialog.
        click(create, R.id.public_button);
        assertMessage(activity);

        dialog(activity, SimpleMessageDialogFragment.TAG).dismiss();
        // With a category but still no description, the same message comes back.
        pickCategory(activity, create, R.id.announce_main_category_textview, "Jardinage");
        click(create, R.id.public_button);
        assertMessage(activity);
    }

    @Test
    public void bySmsOpensTheSmsAppWithTheAnnounceLinkOnWhichItsReaderPutsAnOption() {
        logIn(member("asso", "Club" + unique()));
        GenericActivity activity = launch();
        View create = createFromEmptySearch(activity, openSearch(activity), "Lyo", "69001 Lyon");
        pickCategory(activity, create, R.id.announce_main_category_textview, "Cours particuliers");
        pickCategory(activity, create, R.id.announce_sub_category_textview, "Musique");
        String text = "Guitar " + unique();
        type(create, R.id.description_edit_text, text);
        // The private button publishes by SMS: the server stores "sms" and the app opens the SMS
        // app.
        click(create, R.id.private_button);
        confirm();

        waitForScreen(activity, HomeFragment.class);
        String id;
        synchronized (server) {
            TempoServer.Announce a = published(text);
            assertEquals("sms", a.publicationType);
            assertEquals("Musique", a.sub.name);
            id = a.id;
        }
        // The next started activity is the SMS composer, with an empty "sms:" address and a body
        // ending in the announce's deep link.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("sms:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith("https://link.app.example/dl/?ad=" + id));

        // Whoever it was sent to opens the link and puts an option on it.
        Member reader = member("reader");
        logIn(reader);
        // Opening that link as the logged-in reader lands on the announce's details, which say it
        // was published by SMS.
        GenericActivity linked = launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://link.app.example/dl/?ad=" + id)));
        View details = waitForScreen(linked, AnnounceDetailsFragment.class).getView();
        assertEquals(string(R.string.publish_type, string(R.string.by_sms)), text(details, R.id.publication_type_text_view));
        click(details, R.id.put_an_option_button);
        confirm();
        // No other announce matches, so the app goes on to creating one.
        waitForScreen(linked, CreateAnnounceFragment.class);
        // The option toast was shown on the way; it is checked once the create screen has
        // appeared.
        assertTrue(ShadowToast.showedToast(string(R.string.toast_option_successfully_put)));
        synchronized (server) {
            TempoServer.Option option = server.options.values().stream().filter(o -> o.announce.id.equals(id))
                    .findFirst().get();
            assertEquals(reader.id, option.user.id);
            // The reader's option on the announce starts as pending.
            assertEquals("pending", option.state);
        }
    }

    @Test
    public void publishingPastTheLiteLimitOrWithoutConnectionSaysWhy() throws Exception {
        Member me = member("asso", "Club" + unique());
        // Fills the member's quota of announces, so the next publication goes one past the limit.
        for (int i = 0; i < TempoServer.LITE_ANNOUNCE_LIMIT; i++) {
            announce(me, "need", "1", "1", "1", "Lite " + i);
        }
        logIn(me);
        GenericActivity activity = launch();
        View create = createFromEmptySearch(activity, openSearch(activity), "Lil", "59000 Lille");
        pickCategory(activity, create, R.id.announce_main_category_textview, "Jardinage");
        type(create, R.id.description_edit_text, "One too many");
        click(create, R.id.public_button);
        confirm();
        // Waits for a showing dialog that has a message view: the subscription prompt that follows
        // the server's refusal.
        waitFor("the subscription dialog", () -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.subscription_needed), text(dialog.getWindow().getDecorView(), R.id.alertTitle));
        // Closes the prompt with its negative button, leaving the create screen ready for the
        // offline attempt.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Slip E.5: a failed connection showed nothing.
        offline(() -> {
            // Offline, the same publication ends with the connectivity toast.
            click(create, R.id.public_button);
            confirm();
            waitForToast(string(R.string.connectivity_error));
        });
    }

    /** Searches association announces only (none for a new association), which opens the create screen. */
    private static View createFromEmptySearch(GenericActivity activity, View search, String typed, String location) {
        // Picks the location, then limits the search to association announces, of which a new
        // association has none.
        pickLocation(activity, search, typed, location);
        click(search, R.id.btn_association_limit);
        click(search, R.id.search_button);
        return waitForScreen(activity, CreateAnnounceFragment.class).getView();
    }

    private static void assertMessage(GenericActivity activity) {
        // Reads the message text from the SimpleMessageDialogFragment found by its tag.
        assertEquals(string(R.string.fill_in_announce_fields), text(dialog(activity, SimpleMessageDialogFragment.TAG)
                .getDialog().getWindow().getDecorView(), R.id.message_text_view));
    }

    private static TempoServer.Announce published(String description) {
        // Throws NoSuchElementException if no announce has that description; callers hold the
        // server's lock while using the result.
        return server.announces.values().stream().filter(a -> a.description.equals(description)).findFirst().get();
    }
}
