/*
 * Debounces edits on a text field into location searches. Each edit cancels the request still
 * waiting and schedules a new one on the main looper, so only the text left after DELAY_MILLIS of
 * quiet reaches the LocationPresenter built around the given bus.
 */
package com.zalriren.tempo.listeners;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import com.zalriren.tempo.presenters.LocationPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for the locations matching the typed text once typing pauses; an empty text asks for none,
 * which brings the base list back.
 */
public class DelayedTextWatcher implements TextWatcher {

    private static final long DELAY_MILLIS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationPresenter presenter;
    private Runnable pendingRequest;

    public DelayedTextWatcher(EventBus bus) {
        presenter = new LocationPresenter(bus);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String text = s.toString().trim();
        // Typing "pa" and then "par" within 500 ms cancels the "pa" request, so only "par" is
        // sent. Trimming makes a text of only spaces count as empty.
        handler.removeCallbacks(pendingRequest);
        pendingRequest = new Runnable() {
            @Override
            public void run() {
                presenter.locationRequest(text.isEmpty() ? null : text);
            }
        };
        handler.postDelayed(pendingRequest, DELAY_MILLIS);
    }
}
