/*
 * Carries one announce, its options and the current user. getAnnounce copies the options onto the
 * announce and saves current_user through UserPreferences each time it is called.
 */
package com.zalriren.tempo.models.responses;

import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.Option;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.UserPreferences;

import java.util.ArrayList;

public class AnnounceResponse {

    private Announce announce;
    private User current_user;
    private ArrayList<Option> options;

    public Announce getAnnounce() {
        // Options arrive beside the announce rather than inside it; a null announce makes this
        // line throw.
        announce.setOptions(options);
        UserPreferences.saveUser(current_user);
        return announce;
    }

    public void setAnnounce(Announce announce) {
        this.announce = announce;
    }

    public User getCurrent_user() {
        return current_user;
    }

    public void setCurrent_user(User current_user) {
        this.current_user = current_user;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Option> options) {
        this.options = options;
    }
}
