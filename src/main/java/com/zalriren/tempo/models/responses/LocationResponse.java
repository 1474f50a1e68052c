/*
 * Carries one location plus the current user. getLocation saves current_user to UserPreferences
 * before returning, and the user is not exposed any other way.
 */
package com.zalriren.tempo.models.responses;

import com.zalriren.tempo.models.Location;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.UserPreferences;

public class LocationResponse {

    private Location location;
    private User current_user;

    public Location getLocation() {

        UserPreferences.saveUser(current_user);
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
