/*
 * Holds the user returned for a profile; unlike the other responses, its getter saves nothing to
 * UserPreferences.
 */
package com.zalriren.tempo.models.responses;

import com.zalriren.tempo.models.User;

public class ProfileResponse {
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
