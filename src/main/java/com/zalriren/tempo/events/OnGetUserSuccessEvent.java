/*
 * Carries a profile's user from a profile response; a null response leaves user null.
 */
package com.zalriren.tempo.events;

import com.zalriren.tempo.models.User;
import com.zalriren.tempo.models.responses.ProfileResponse;

public class OnGetUserSuccessEvent {

    public User user = null;

    public OnGetUserSuccessEvent(ProfileResponse response) {
        if (response != null)
            user = response.getUser();
    }
}
