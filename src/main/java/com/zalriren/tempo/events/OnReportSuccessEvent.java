/*
 * Carries the current user after a report; the response is read directly, so it must not be null.
 */
package com.zalriren.tempo.events;

import com.zalriren.tempo.models.User;
import com.zalriren.tempo.models.responses.UserResponse;

public class OnReportSuccessEvent {

    public User current_user = null;

    public OnReportSuccessEvent(UserResponse response) {
        current_user = response.getCurrent_user();
    }
}
