/*
 * Drives the announce details screen end to end for two kinds of members: each test creates an
 * owner and announces through the server, stores a logged-in member in preferences, launches the
 * app and opens the announce from search. The checks then look both at the screens and at the
 * server's recorded options and reports.
 */
package com.zalriren.tempo;

import static com.zalriren.tempo.SearchAnnouncesTest.openResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.fragments.AnnounceDetailsFragment;
import com.zalriren.tempo.screens.fragments.ProfileFragment;
import com.zalriren.tempo.screens.fragments.SearchAnnounceResultsFragment;
import com.zalriren.tempo.server.TempoServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 5: an announce's details, seen by a member.
 */
public class AnnounceDetailsTest extends AppTestCase {

    @Test
    public void fullMemberSeesTheAnnouncerProfileAndPutsAnOption() {
        // The owner's second announce has a description that contains the first's text, so the
        // text alone matches two announces.
        Member owner = member("owner");
        String text = "Hedge trimming " + unique();
        String id = announce(owner, "offer", "1", "4", "3", text);
        announce(owner, "offer", "1", "4", "2", "Lawn mowing " + text);
        Member me = member("full");
        // Subscribes through the server, then marks the member "Full" in the JSON so the
        // preferences saved by logIn already show it.
        call("POST", "api/v1/subscriptions", me, "provider", "google", "sku", "sub_1.2018", "token", "paid");
        me.json.addProperty("current_subscription", "Full");
        logIn(me);
        GenericActivity activity = launch();

        View details = openResult(activity, "Lil", "59000 Lille", text);
        click(details, R.id.main_action_button);
        final View profile = waitForScreen(activity, ProfileFragment.class).getView();
        // Expected header mirrors capitalizeFirstLetter on the owner's username.
        assertEquals(owner.username.substring(0, 1).toUpperCase() + owner.username.substring(1),
                text(profile, R.id.header_title_textview_text_view));
        // The full name comes from the server answer, so this waits for it; member() registers
        // "first" and "last".
        waitFor("the announcer's details", () -> "First Last".equals(text(profile, R.id.profile_fullname_text_view)));

        activity.onBackPressed();
        details = waitForScreen(activity, AnnounceDetailsFragment.class).getView();
        click(details, R.id.put_an_option_button);
        confirm();
        waitForToast(string(R.string.toast_option_successfully_put));
        waitForScreen(activity, SearchAnnounceResultsFragment.class);
        // Holds the server's lock while reading its collections.
        synchronized (server) {
            TempoServer.Option option = server.options.values().stream().filter(o -> o.announce.id.equals(id))
                    .findFirst().get();
            assertEquals(me.id, option.user.id);
            assertEquals("pending", option.state);
        }
    }

    @Test
    public void liteMemberIsOfferedASubscriptionForTheProfileAndReportsTheAnnounce() {
        Member owner = member("owner");
        String text = "Plumbing help " + unique();
        String id = announce(owner, "offer", "2", "3", "1", text);
        Member me = member("lite");
        logIn(me);
        GenericActivity activity = launch();

        View details = openResult(activity, "Mar", "13001 Marseille", text);
        click(details, R.id.main_action_button);
        // A member without a full subscription gets this dialog instead of the profile; the
        // negative button dismisses it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.subscription_needed_for_profile_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // The secondary button reports the announce after confirmation.
        click(details, R.id.secondary_action_button);
        confirm();
        waitForToast(string(R.string.announce_reported_toast));
        synchronized (server) {
            // A report must exist with this member as reporter and the announce as target.
            assertTrue(server.reports.stream().anyMatch(r -> r.reporter.id.equals(me.id) && r.targetId.equals(id)));
        }
    }
}
