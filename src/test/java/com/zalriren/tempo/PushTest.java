/*
 * Checks how the app reacts to push messages, to the push token and to the install referrer
 * broadcast. Pushes are delivered by building a message map and calling the messaging service's
 * receive method directly. The tests then read the posted notifications and launch the activity
 * with the intent saved in a notification's content intent, as a tap would. Server state is read
 * under the server's monitor.
 */
package com.zalriren.tempo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.zalriren.tempo.http.messaging.TempoMessagingService;
import com.zalriren.tempo.preferences.PreferenceManager;
import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.fragments.AnnounceDetailsFragment;
import com.zalriren.tempo.screens.fragments.OptionDetailsFragment;
import com.zalriren.tempo.server.TempoServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 16: push messages, the push token and the install referrer.
 */
public class PushTest extends AppTestCase {

    /** Delivers a push made of the given data, as the push service does. */
    private static void push(String... data) {
        // Arguments are key, value pairs: push("action", "rating") gives {action=rating}, push()
        // gives an empty map, and an odd count leaves the last key without a value, so data[i + 1]
        // falls out of bounds.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < data.length; i += 2) {
            map.put(data[i], data[i + 1]);
        }
        // Creates the service through Robolectric so it has a context, then hands it the message.
        Robolectric.setupService(TempoMessagingService.class).onMessageReceived(new RemoteMessage(map));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void newOptionPushOpensThatAnnounceFromItsNotification() {
        Member owner = member("pushed");
        String description = "Mow my lawn " + unique();
        String id = announce(owner, "need", "1", "2", "2", description);
        logIn(owner);

        push("action", "new_option", "announce_id", id, "message", "Someone put an option");
        // Takes the first notification, so the test relies on this push being the only one posted.
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Someone put an option", shadowOf(notification).getContentText());
        // The saved intent is what the pending intent would start, so launching it reproduces a
        // tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();

        View details = waitForScreen(launch(tap), AnnounceDetailsFragment.class).getView();
        // The details screen shows the description wrapped as quote, space, text, space, quote.
        assertEquals("\" " + description + " \"", text(details, R.id.description_text_view));
    }

    /** The notification's tap, as the launcher starts it. */
    private static Intent tap() {
        // Always reads the first notification listed, which is why notifications are cleared
        // before the final pushes in the rating test.
        return shadowOf(shadowOf(notifications()).getAllNotifications().get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void ratingOpensTheOptionNewUserTheSponsorshipSmsAndUnknownActionsNothing() {
        Member owner = member("rated"), optioner = member("rater");
        String id = announce(owner, "offer", "2", "3", "1", "Fix a tap");
        call("POST", "api/v1/options", optioner, "announce_id", id);
        String optionId = null;
        // Scans every option and keeps the last one whose announce is this one, leaving null if
        // none matches.
        synchronized (server) {
            for (TempoServer.Option o : server.options.values()) {
                optionId = o.announce.id.equals(id) ? o.id : optionId;
            }
        }
        logIn(optioner);

        push("action", "rating", "option_id", optionId, "message", "You were rated");
        View option = waitForScreen(launch(tap()), OptionDetailsFragment.class).getView();
        assertEquals(string(R.string.put_by, owner.username), text(option, R.id.announce_type));

        push("action", "new_user", "message", "Welcome");
        GenericActivity home = launch(tap());
        // Opening a new_user notification starts an SMS composer whose body ends with the member's
        // sponsor id.
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals("sms:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith("sponsor=" + optioner.id));

        // Clears earlier notifications so the empty check below covers only the unknown action and
        // the empty push.
        notifications().cancelAll();
        push("action", "unknown", "message", "Nothing");
        push();
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void announceFromTheInstallReferrerOpensAfterLogIn() {
        Member owner = member("referred");
        String id = announce(owner, "offer", "3", "4", "1", "Piano lessons " + unique());
        // setPackage limits the broadcast to this app's receivers; the referrer extra packs the
        // announce id and sponsor as query-style pairs.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("referrer", "ad=" + id + "&sponsor=" + owner.id));
        // The receiver stores both values in preferences, and the test waits until they are there
        // before logging in.
        waitFor("the referrer stored", () -> id.equals(PreferenceManager.get().getString("announce_to_open"))
                && owner.id.equals(PreferenceManager.get().getString("sponsor")));

        logIn(member("visitor"));
        // A plain launch after log-in is expected to open the announce stored from the referrer.
        View details = waitForScreen(launch(), AnnounceDetailsFragment.class).getView();
        assertTrue(text(details, R.id.description_text_view).contains("Piano lessons"));
    }

    @Test
    public void tokenIsSentOnALoggedInStart() {
        Member m = member("token");
        logIn(m);
        launch();
        // The expected token comes from the same instance-id source the app reads, so the server
        // entry must match it exactly and be marked android.
        final String token = FirebaseInstanceId.getInstance().getToken();
        waitFor("the push token", () -> {
            synchronized (server) {
                for (TempoServer.PushToken t : server.pushTokens) {
                    if (t.user.id.equals(m.id) && t.token.equals(token) && "android".equals(t.platform)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
