/*
 * Splits a my-announces response into five lists: needed and offered announces, needed and offered
 * options, and finalized options.
 */
package com.zalriren.tempo.events;

import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.Option;
import com.zalriren.tempo.models.responses.MyAnnouncesResponse;

import java.util.ArrayList;

public class OnGetMyAnnouncesEvent {

    public ArrayList<Announce> needed_announces = null;
    public ArrayList<Announce> offered_announces = null;
    public ArrayList<Option> needed_options = null;
    public ArrayList<Option> offered_options = null;
    public ArrayList<Option> finalized_options = null;

    public OnGetMyAnnouncesEvent(MyAnnouncesResponse response) {
        // A null response leaves all five lists null; otherwise each list is taken as the response
        // returns it, which may itself be null.
        if (response != null) {
            needed_announces = response.getNeeded_announces();
            offered_announces = response.getOffered_announces();
            needed_options = response.getNeeded_options();
            offered_options = response.getOffered_options();
            finalized_options = response.getFinalized_options();
        }
    }
}
