/*
 * Callbacks for login screens: success of a numbered step with its response, or a failure message.
 */
package com.zalriren.tempo.screens.fragments.login;

import com.zalriren.tempo.models.responses.UserResponse;

public interface ILoginFragment {

    void onConnectionStepSuccess(UserResponse response, int step);

    void onConnectionStepFailure(String message);
}
