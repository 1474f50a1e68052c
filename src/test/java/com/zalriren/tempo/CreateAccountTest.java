/*
 * Drives the account-creation screens against the test server, reaching the form from the dispatch
 * screen through openForm and filling it with fill. Each test checks what the screens show and
 * then, under the server's lock, the user record the server stored. The first test goes on from
 * the created screen to the code step, typing the code the server recorded for the new phone. The
 * second covers refusals on the same form. The third stores a referrer by broadcast before launch,
 * because the form reads it when it opens.
 */
package com.zalriren.tempo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalriren.tempo.preferences.PreferenceManager;
import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.fragments.AccountCreatedFragment;
import com.zalriren.tempo.screens.fragments.CreateAccountFragment;
import com.zalriren.tempo.screens.fragments.HomeFragment;
import com.zalriren.tempo.screens.fragments.WebFragment;
import com.zalriren.tempo.screens.fragments.login.DispatchFragment;
import com.zalriren.tempo.screens.fragments.login.LoginSecondStepFragment;
import com.zalriren.tempo.server.TempoServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 3: create an account, then log in with the code sent to its phone; and the sponsor an install
 * referrer stored (job 16).
 */
public class CreateAccountTest extends AppTestCase {

    /**
     * Taps create-account on the dispatch screen and returns the form's root view once the form
     * fragment is shown.
     */
    private View openForm(GenericActivity activity) {
        click(waitForScreen(activity, DispatchFragment.class).getView(), R.id.create_account_button);
        return waitForScreen(activity, CreateAccountFragment.class).getView();
    }

    /**
     * Fills the five fields; the email is built from the username, so a unique username also gives
     * a unique address.
     */
    private static void fill(View form, String username, String phone) {
        type(form, R.id.firstname_edit_text, "Ann");
        type(form, R.id.lastname_edit_text, "Lee");
        type(form, R.id.username_edit_text, username);
        type(form, R.id.phone_edit_text, phone);
        type(form, R.id.email_edit_text, username + "@mail.example");
    }

    @Test
    public void formThenCodeCreatesTheAccountAndLogsIn() {
        GenericActivity activity = launch();
        View form = openForm(activity);
        String username = "ann" + unique(), phone = newPhone();
        fill(form, username, phone);
        // Picks SMS as the contact method, which the stored user shows as "sms" below.
        click(form, R.id.btn_sms);
        click(form, R.id.btn_condition_of_use);
        click(form, R.id.create_account_button);

        // Tapping the created screen's main layout moves on to the code step for the new phone.
        click(waitForScreen(activity, AccountCreatedFragment.class).getView(), R.id.account_created_fragment_main_layout);
        View code = waitForScreen(activity, LoginSecondStepFragment.class).getView();
        type(code, R.id.code_edit_text, server.lastCode(phone));
        click(code, R.id.submit_button);
        // Logging in finishes this activity; follow then returns the activity started in its
        // place.
        waitFor("log-in", () -> activity.isFinishing());
        View home = waitForScreen(follow(activity), HomeFragment.class).getView();
        // Home capitalises the first letter, so "ann42" shows as "Ann42".
        assertEquals("A" + username.substring(1), text(home, R.id.home_welcome_username));
        synchronized (server) {
            TempoServer.User user = server.userByPhone(phone);
            assertEquals(username, user.username);
            assertEquals("sms", user.contactMethod);
            // No referrer was stored in this test, so the server records no sponsor.
            assertNull(user.sponsor);
        }
    }

    @Test
    public void conditionsMustBeAcceptedAndUsernameFree() throws Exception {
        Member taken = member("taken");
        GenericActivity activity = launch();
        View form = openForm(activity);
        String phone = newPhone();
        fill(form, taken.username, phone);
        click(form, R.id.create_account_button);
        // Without accepted conditions the form refuses at once with a toast, before any request,
        // so no wait is needed.
        assertEquals(string(R.string.create_accept_cdn), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        click(form, R.id.btn_condition_of_use);
        click(form, R.id.create_account_button);
        // The username is taken, so the server's message comes back as a toast, the form stays and
        // no user is stored for the phone.
        waitForToast("This username is already taken");
        assertTrue(shown(activity) instanceof CreateAccountFragment);
        assertNull(server.userByPhone(phone));
        // The same submission behind a failing gateway gives the connectivity toast instead of a
        // server message.
        behindAFailingGateway(() -> {
            click(form, R.id.create_account_button);
            waitForToast(string(R.string.connectivity_error));
        });

        TextView link = form.findViewById(R.id.condition_of_use_link);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        WebView web = waitForScreen(activity, WebFragment.class).getView().findViewById(R.id.web_view);
        assertEquals("http://app-site.example/terms", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sponsorFromTheInstallReferrerIsShownAndSent() {
        Member sponsor = member("sponsor");
        // Sends the install-referrer broadcast to this package with "sponsor=<id>"; the app stores
        // the id under "sponsor" asynchronously, hence the wait that follows.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("referrer", "sponsor=" + sponsor.id));
        waitFor("the referrer stored", () -> PreferenceManager.get().getString("sponsor") != null);

        GenericActivity activity = launch();
        View form = openForm(activity);
        // The stored sponsor prefills the sponsorship field as the label, a space, then the id.
        assertEquals(string(R.string.sponsor) + " " + sponsor.id, text(form, R.id.sponsorship_edit_text));
        String phone = newPhone();
        fill(form, "sponsored" + unique(), phone);
        click(form, R.id.btn_condition_of_use);
        click(form, R.id.create_account_button);
        waitForScreen(activity, AccountCreatedFragment.class);
        synchronized (server) {
            // The sponsor id goes out with the form and is stored on the new user.
            assertEquals(sponsor.id, server.userByPhone(phone).sponsor);
        }
    }
}
