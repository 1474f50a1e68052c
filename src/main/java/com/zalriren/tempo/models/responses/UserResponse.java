package com.zalriren.tempo.models.responses;

import com.zalriren.tempo.models.User;

/**
 * Reading the user here does not save it; callers save it themselves.
 */
public class UserResponse {
    private User current_user;

    public User getCurrent_user() {
        return current_user;
    }
}
