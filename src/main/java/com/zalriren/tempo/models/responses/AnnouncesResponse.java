/*
 * Carries a list of announces plus the current user. Reading the list through getAnnounces also
 * saves current_user to UserPreferences on every call; getCurrent_user saves nothing.
 */
package com.zalriren.tempo.models.responses;

import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.UserPreferences;

import java.util.ArrayList;

public class AnnouncesResponse {
    private ArrayList<Announce> announces;
    private User current_user;

    public ArrayList<Announce> getAnnounces() {
        // The save comes before the return, so any caller that reads the list refreshes the stored
        // user.
        UserPreferences.saveUser(current_user);
        return announces;
    }

    public void setAnnounces(ArrayList<Announce> announces) {
        this.announces = announces;
    }

    public User getCurrent_user() {
        return current_user;
    }

    public void setCurrent_user(User current_user) {
        this.current_user = current_user;
    }
}
