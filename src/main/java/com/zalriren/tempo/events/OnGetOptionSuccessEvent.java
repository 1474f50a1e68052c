/*
 * Carries one option from an option response, or null when the response itself is null.
 */
package com.zalriren.tempo.events;

import com.zalriren.tempo.models.Option;
import com.zalriren.tempo.models.responses.OptionResponse;

public class OnGetOptionSuccessEvent {
    public Option option = null;

    public OnGetOptionSuccessEvent(OptionResponse response) {
        if (response != null)
            option = response.getOption();
    }
}
