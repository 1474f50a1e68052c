/*
 * Checks the logged-in side of the app: the start, home, drawer entries and a shared link. Server
 * state is prepared beforehand by direct API calls through call and announce, and service runs a
 * whole exchange so that hours move to the giver before the app is launched logged in. drawer
 * opens the navigation drawer from the toolbar, steps its slide by hand and taps an entry found by
 * its label.
 */
package com.zalriren.tempo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalriren.tempo.preferences.UserPreferences;
import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.activities.LoggedActivity;
import com.zalriren.tempo.screens.activities.StartingActivity;
import com.zalriren.tempo.screens.fragments.AnnounceDetailsFragment;
import com.zalriren.tempo.screens.fragments.HomeFragment;
import com.zalriren.tempo.screens.fragments.MyAnnouncesFragment;
import com.zalriren.tempo.screens.fragments.WebFragment;
import com.zalriren.tempo.screens.fragments.login.DispatchFragment;

import org.junit.Test;

/**
 * Jobs 1, 14 and 15 and the link part of 16: the logged-in start, home, the drawer, its web
 * pages, and a shared link.
 */
public class LoggedAreaTest extends AppTestCase {

    @Test
    public void loggedInStartShowsHomeWithTheHoursAndActionsFromTheServer() {
        Member me = member("home"), other = member("neighbour");
        // The neighbour takes, and the giver validates, my 2.5-hour offer, so home shows 2.5
        // hours.
        service(me, other, "2.5");
        // A pending option on another of my announces gives home the actions variant of the
        // announces button, checked below.
        call("POST", "api/v1/options", other, "announce_id", announce(me, "offer", "1", "2", "1", "trim the hedge"));
        logIn(me);
        GenericActivity activity = launch();

        // A logged-in start opens LoggedActivity rather than the start flow.
        assertTrue(activity instanceof LoggedActivity);
        final View screen = waitForScreen(activity, HomeFragment.class).getView();
        // The hours arrive from the server after the screen shows, so the test waits for the text.
        waitFor("the hours from home", () -> text(screen, R.id.hours_text_view).equals("2.5"));
        assertEquals("H" + me.username.substring(1), text(screen, R.id.home_welcome_username));
        ImageView announces = screen.findViewById(R.id.my_announces_button);
        assertEquals(R.drawable.btn_announces_actions, shadowOf(announces.getDrawable()).getCreatedFromResId());

        // Tapping the hours opens my announces on the finalized tab.
        click(screen, R.id.hours_text_view);
        final View mine = waitForScreen(activity, MyAnnouncesFragment.class).getView();
        waitFor("the finalized tab", () -> text(mine, R.id.my_options_title).equals(string(R.string.my_finalized_options)));
    }

    @Test
    public void drawerQuitLogsOutAndRestartsOnTheDispatchScreen() {
        Member me = member("quitter");
        logIn(me);
        GenericActivity activity = launch();
        waitForScreen(activity, HomeFragment.class);
        // The drawer header shows the username with its first letter capitalised.
        assertEquals("Q" + me.username.substring(1), text(activity.getWindow().getDecorView(), R.id.drawer_username_textview));

        drawer(activity, R.string.quit);

        // Quit clears the login and replaces the activity with StartingActivity on the dispatch
        // screen.
        assertFalse(UserPreferences.isUserLogged());
        GenericActivity restarted = follow(activity);
        assertTrue(restarted instanceof StartingActivity);
        waitForScreen(restarted, DispatchFragment.class);
    }

    @Test
    public void drawerTermsLoadsTheTermsPage() {
        logIn(member("reader"));
        GenericActivity activity = launch();
        waitForScreen(activity, HomeFragment.class);

        drawer(activity, R.string.terms);

        WebView page = (WebView) waitForScreen(activity, WebFragment.class).getView();
        // The terms entry loads the English terms page.
        assertEquals("http://app-site.example/terms-and-conditions_en", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void linkOpensThatAnnounceAfterTheStart() {
        Member owner = member("linked");
        String id = announce(owner, "need", "3", "4", "1.5", "maths for my son");
        logIn(member("follower"));
        // Launching with the shared link opens that announce's details once the start is done.
        GenericActivity activity = launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://link.app.example/dl/?ad=" + id)));

        View screen = waitForScreen(activity, AnnounceDetailsFragment.class).getView();
        assertEquals(owner.username, text(screen, R.id.header_title_textview_text_view));
        // The details show the description between quotes and spaces.
        assertEquals("\" maths for my son \"", text(screen, R.id.description_text_view));
    }

    /** The giver's offer, taken, validated and rated by the taker: the hours move to the giver. */
    static void service(Member giver, Member taker, String hours) {
        // Posts the offer and the taker's option, then reads the option id from the first entry of
        // the announce's options array, which holds only that option.
        String id = announce(giver, "offer", "1", "2", hours, "mow the lawn");
        call("POST", "api/v1/options", taker, "announce_id", id);
        String option = call("GET", "api/v1/announces/" + id, giver).getAsJsonArray("options")
                .get(0).getAsJsonObject().get("id").getAsString();
        // The giver validates before the taker rates; the rating closes the exchange and moves the
        // hours.
        call("PUT", "api/v1/options/" + option + "/validate", giver);
        call("PUT", "api/v1/options/" + option + "/rate", taker, "rating", "4");
    }

    /** Opens the drawer with the toolbar's icon and taps the entry with that label. */
    private static void drawer(GenericActivity activity, int label) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // Clicks every image button in the toolbar, among them the navigation icon that opens the
        // drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        // Robolectric draws no frames, so the drawer's slide is stepped here.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // At most 50 rounds of idling and computeScroll; if the drawer is still closed after that,
        // the assert fails.
        for (int i = 0; i < 50 && !drawer.isDrawerOpen(Gravity.START); i++) {
            idleFor(20);
            drawer.computeScroll();
        }
        assertTrue("drawer open", drawer.isDrawerOpen(Gravity.START));
        ListView list = activity.findViewById(R.id.drawer_list_view);
        @SuppressWarnings("unchecked")
        int position = ((ArrayAdapter<String>) list.getAdapter()).getPosition(string(label));
        list.performItemClick(list.getChildAt(position), position, position);
        // Lets the screen change caused by the click run before the caller checks it.
        idle();
    }
}
