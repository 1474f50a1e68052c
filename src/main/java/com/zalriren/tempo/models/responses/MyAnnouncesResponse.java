/*
 * Groups the current user's items into needed and offered announces, needed, offered and finalized
 * options, and the current user. Only getNeeded_announces saves current_user to UserPreferences;
 * every other getter just returns its field.
 */
package com.zalriren.tempo.models.responses;

import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.Option;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.UserPreferences;

import java.util.ArrayList;

public class MyAnnouncesResponse {
    private ArrayList<Announce> needed_announces;
    /**
     * Finalized items come only as options; there is no finalized announce list.
     */
    private ArrayList<Option> finalized_options;
    private ArrayList<Announce> offered_announces;
    private ArrayList<Option> needed_options;
    private ArrayList<Option> offered_options;
    private User current_user;

    /**
     * The stored user is refreshed only when this list is read, and again on each later read.
     */
    public ArrayList<Announce> getNeeded_announces() {
        UserPreferences.saveUser(current_user);
        return needed_announces;
    }

    public ArrayList<Option> getFinalized_options() {
        return finalized_options;
    }

    public void setFinalized_options(ArrayList<Option> finalized_options) {
        this.finalized_options = finalized_options;
    }

    public void setNeeded_announces(ArrayList<Announce> needed_announces) {
        this.needed_announces = needed_announces;
    }

    public ArrayList<Announce> getOffered_announces() {
        return offered_announces;
    }

    public void setOffered_announces(ArrayList<Announce> offered_announces) {
        this.offered_announces = offered_announces;
    }

    /**
     * Unlike getNeeded_announces, this getter saves nothing.
     */
    public ArrayList<Option> getNeeded_options() {

        return needed_options;
    }

    public void setNeeded_options(ArrayList<Option> needed_options) {
        this.needed_options = needed_options;
    }

    public ArrayList<Option> getOffered_options() {
        return offered_options;
    }

    public void setOffered_options(ArrayList<Option> offered_options) {
        this.offered_options = offered_options;
    }

    public User getCurrent_user() {
        return current_user;
    }

    public void setCurrent_user(User current_user) {
        this.current_user = current_user;
    }
}
