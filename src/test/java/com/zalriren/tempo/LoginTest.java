/*
 * Walks the two-step phone login: the dispatch screen's login button, the phone step, then the
 * code step, fed with the code the test server recorded for that phone. The success test follows
 * the finishing activity to the logged-in one and checks both home and the stored username. The
 * failure test checks that server messages come back as toasts and leave the user on the same
 * step, logged out.
 */
package com.zalriren.tempo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalriren.tempo.preferences.UserPreferences;
import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.activities.LoggedActivity;
import com.zalriren.tempo.screens.fragments.HomeFragment;
import com.zalriren.tempo.screens.fragments.login.DispatchFragment;
import com.zalriren.tempo.screens.fragments.login.LoginFirstStepFragment;
import com.zalriren.tempo.screens.fragments.login.LoginSecondStepFragment;

import org.junit.Test;

/**
 * Job 2: log in by a code sent to the phone.
 */
public class LoginTest extends AppTestCase {

    @Test
    public void phoneThenCodeLogsInAndOpensHome() {
        Member m = member("login");
        GenericActivity activity = launch();
        click(waitForScreen(activity, DispatchFragment.class).getView(), R.id.login_button);
        View first = waitForScreen(activity, LoginFirstStepFragment.class).getView();
        // The phone field starts with the "+336" prefix, which typing the full number replaces.
        assertEquals("+336", text(first, R.id.phone_edit_text));
        type(first, R.id.phone_edit_text, m.phone);
        click(first, R.id.login_button);

        View second = waitForScreen(activity, LoginSecondStepFragment.class).getView();
        // Asking for a new code gives the success toast; lastCode is read after the resend, so it
        // returns the newest code.
        click(second, R.id.resent_code);
        waitForToast(string(R.string.code_request_successfull));
        type(second, R.id.code_edit_text, server.lastCode(m.phone));
        click(second, R.id.submit_button);

        waitFor("log-in", () -> activity.isFinishing());
        GenericActivity logged = follow(activity);
        assertTrue(logged instanceof LoggedActivity);
        View home = waitForScreen(logged, HomeFragment.class).getView();
        assertEquals(m.username, UserPreferences.getCurrentUserUsername());
        // Home capitalises the username's first letter.
        assertEquals("L" + m.username.substring(1), text(home, R.id.home_welcome_username));
    }

    @Test
    public void unknownPhoneAndWrongCodeShowTheServerMessage() {
        Member m = member("wrong");
        GenericActivity activity = launch();
        click(waitForScreen(activity, DispatchFragment.class).getView(), R.id.login_button);
        View first = waitForScreen(activity, LoginFirstStepFragment.class).getView();
        // A fresh phone has no account, so the server refuses and the phone step stays.
        type(first, R.id.phone_edit_text, newPhone());
        click(first, R.id.login_button);
        waitForToast("No account is linked to this phone number");
        assertTrue(shown(activity) instanceof LoginFirstStepFragment);

        type(first, R.id.phone_edit_text, m.phone);
        click(first, R.id.login_button);
        View second = waitForScreen(activity, LoginSecondStepFragment.class).getView();
        String code = server.lastCode(m.phone);
        // Types a code that differs from the real one: "1111" if the real one is "0000", else
        // "0000".
        type(second, R.id.code_edit_text, code.equals("0000") ? "1111" : "0000");
        click(second, R.id.submit_button);
        waitForToast("Wrong code");
        assertTrue(shown(activity) instanceof LoginSecondStepFragment);
        // The wrong code leaves the user on the code step, logged out.
        assertTrue(!UserPreferences.isUserLogged());
    }
}
