/*
 * Wraps a server reply that carries an option and the current user. getOption saves that user on
 * every call, as a side effect, before it returns the option.
 */
package com.zalriren.tempo.models.responses;

import com.zalriren.tempo.models.Option;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.UserPreferences;

public class OptionResponse {

    private Option option;
    private User current_user;

    /**
     * Reading the option also saves current_user to UserPreferences.
     */
    public Option getOption() {
        UserPreferences.saveUser(current_user);
        return option;
    }
}
