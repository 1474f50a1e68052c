package com.zalriren.tempo.events;

/**
 * Event for a failed connection; it carries no data.
 */
public class OnConnectionErrorEvent {

    // nothing to do here
    public OnConnectionErrorEvent() {
    }
}
