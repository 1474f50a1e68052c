/*
 * Bundles one announce, the current user, a caller-supplied option and a flag for opening details
 * into one event.
 */
package com.zalriren.tempo.events;

import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.Option;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.models.responses.AnnounceResponse;

public class OnSingleAnnounceSuccessEvent {

    public Announce announce = null;
    public Option option = null;
    public User user = null;
    public boolean openDetails;

    public OnSingleAnnounceSuccessEvent(AnnounceResponse response, Option option, boolean openDetails) {
        // With a null response all four fields keep their defaults, so the passed option and
        // openDetails are dropped as well.
        if (response != null) {
            announce = response.getAnnounce();
            user = response.getCurrent_user();
            this.option = option;
            this.openDetails = openDetails;
        }
    }
}
