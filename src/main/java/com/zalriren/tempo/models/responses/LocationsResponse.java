/*
 * Carries a list of locations plus the current user. getLocations saves current_user to
 * UserPreferences on each call, and the user is not exposed any other way.
 */
package com.zalriren.tempo.models.responses;

import com.zalriren.tempo.models.Location;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.UserPreferences;

import java.util.ArrayList;

public class LocationsResponse {

    private ArrayList<Location> locations;
    private User current_user;

    public ArrayList<Location> getLocations() {

        UserPreferences.saveUser(current_user);
        return locations;
    }

    public void setLocations(ArrayList<Location> locations) {
        this.locations = locations;
    }
}
