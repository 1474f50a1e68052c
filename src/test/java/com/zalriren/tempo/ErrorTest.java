package com.zalriren.tempo;

import org.junit.Test;

/**
 * Job 17: the error paths of GenericActivity. (A server error's message as a toast: CreateAccountTest,
 * the taken username; lite_limit_exceeded: CreateAnnounceTest.)
 */
public class ErrorTest extends AppTestCase {

    @Test
    public void noServerShowsTheConnectivityToast() throws Exception {
        logIn(member("offline"));
        offline(() -> {
            launch();
            waitForToast(string(R.string.connectivity_error));
        });
    }
}
