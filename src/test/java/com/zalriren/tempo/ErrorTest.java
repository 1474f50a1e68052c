package com.zalriren.tempo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.fragments.ChooseCategoryDialogFragment;
import com.zalriren.tempo.screens.fragments.ChooseSubscriptionFragment;
import com.zalriren.tempo.screens.fragments.CreateAnnounceFragment;
import com.zalriren.tempo.screens.fragments.HomeFragment;
import com.zalriren.tempo.screens.fragments.SearchAnnounceResultsFragment;
import com.zalriren.tempo.screens.fragments.SearchAnnouncesFragment;
import com.zalriren.tempo.server.TempoServer;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 17: the error paths of GenericActivity. (A server error's message as a toast: CreateAccountTest,
 * the taken username.)
 */
public class ErrorTest extends AppTestCase {

    @Test
    public void liteLimitShowsTheSubscriptionNeededDialog() {
        Member m = member("lite");
        m.json = call("PUT", "api/v1/users", m, "user[location_id]", "5").getAsJsonObject("current_user");
        for (int i = 0; i < TempoServer.LITE_ANNOUNCE_LIMIT; i++) {
            announce(m, "need", "1", "5", "1", "Mine " + i);
        }
        logIn(m);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        GenericActivity activity = launch();
        click(waitForScreen(activity, HomeFragment.class).getView(), R.id.search_the_announces_button);
        click(waitForScreen(activity, SearchAnnouncesFragment.class).getView(), R.id.search_button);
        waitFor("the search", () -> !(shown(activity) instanceof SearchAnnouncesFragment));
        if (shown(activity) instanceof SearchAnnounceResultsFragment) {
            click(shown(activity).getView(), R.id.add_announce_button);
        }
        View form = waitForScreen(activity, CreateAnnounceFragment.class).getView();
        click(form, R.id.announce_main_category_textview);
        ListView categories = activity.getSupportFragmentManager().findFragmentByTag(ChooseCategoryDialogFragment.TAG)
                .getView().findViewById(R.id.categories_list);
        waitFor("the categories", () -> categories.getAdapter() != null);
        categories.performItemClick(null, 0, 0);
        type(form, R.id.description_edit_text, "A fourth one");
        click(form, R.id.public_button);
        Dialog confirmation = ShadowDialog.getLatestDialog();
        confirm();

        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != confirmation);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.subscription_needed), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("A Lite subscription allows 3 open announces; subscribe to Full for more",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        confirm();
        waitForScreen(activity, ChooseSubscriptionFragment.class);
    }

    @Test
    public void noServerShowsTheConnectivityToast() throws Exception {
        logIn(member("offline"));
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The app's adapter keeps the first address, so it is rebuilt for a closed port, then put back.
        Field adapter = ServiceGenerator.class.getDeclaredField("restAdapter");
        adapter.setAccessible(true);
        Object kept = adapter.get(null);
        adapter.set(null, null);
        System.setProperty("tempo.api.url", "http://127.0.0.1:" + closedPort + "/");
        try {
            launch();
            waitForToast(string(R.string.connectivity_error));
        } finally {
            System.setProperty("tempo.api.url", server.url());
            adapter.set(null, kept);
        }
    }
}
