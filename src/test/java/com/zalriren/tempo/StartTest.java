/*
 * Launches the app with no logged-in user through the shared test base and checks that it opens in
 * a StartingActivity whose dispatch screen offers logging in, creating an account and searching
 * announces.
 */
package com.zalriren.tempo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.activities.StartingActivity;
import com.zalriren.tempo.screens.fragments.login.DispatchFragment;

import org.junit.Test;

/**
 * Job 1: the start.
 */
public class StartTest extends AppTestCase {

    @Test
    public void loggedOutStartShowsTheDispatchScreen() {
        GenericActivity activity = launch();

        assertTrue(activity instanceof StartingActivity);
        View screen = waitForScreen(activity, DispatchFragment.class).getView();
        assertEquals(string(R.string.login), text(screen, R.id.login_button));
        // isShown is true only when the view and every ancestor are visible and attached, so these
        // checks also fail if the whole dispatch screen is hidden.
        assertTrue(screen.findViewById(R.id.create_account_button).isShown());
        assertTrue(screen.findViewById(R.id.search_the_announces_button).isShown());
    }
}
