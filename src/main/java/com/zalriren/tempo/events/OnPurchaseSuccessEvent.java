/*
 * Carries the current user after a purchase; a null response leaves current_user null instead of
 * throwing.
 */
package com.zalriren.tempo.events;

import com.zalriren.tempo.models.User;
import com.zalriren.tempo.models.responses.UserResponse;

public class OnPurchaseSuccessEvent {

    public User current_user = null;

    public OnPurchaseSuccessEvent(UserResponse response) {
        if (response != null)
            current_user = response.getCurrent_user();
    }
}
