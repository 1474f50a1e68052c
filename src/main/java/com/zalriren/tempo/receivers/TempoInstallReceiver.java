/*
 * Reads the install referrer string sent with the broadcast and stores an announce id and a
 * sponsor username in shared preferences when present. The parsing runs on a single background
 * thread rather than the broadcast's thread.
 */
package com.zalriren.tempo.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalriren.tempo.preferences.PreferenceManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TempoInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A new single-thread executor is created for each broadcast; the shutdown call below
        // still lets the queued task run to completion before the thread ends.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String referrer = intent.getExtras().getString("referrer");
                    // Prefixing "?" makes the raw referrer parse as a query string, so
                    // "ad=42&sponsor=bob" yields ad = "42" and sponsor = "bob".
                    Uri parameters = Uri.parse("?" + referrer);
                    // Each key is checked on its own, so a referrer carrying both stores both
                    // values.
                    if (referrer.contains("ad=")) {
                        String annouceId = parameters.getQueryParameter("ad");
                        PreferenceManager.get().setString("announce_to_open", annouceId);
                    }
                    if (referrer.contains("sponsor=")) {
                        String sponsorUsername = parameters.getQueryParameter("sponsor");
                        PreferenceManager.get().setString("sponsor", sponsorUsername);
                    }
                } catch (Exception e) {
                    // A missing or malformed referrer is ignored
                }
            }
        });
        executorService.shutdown();
    }
}
