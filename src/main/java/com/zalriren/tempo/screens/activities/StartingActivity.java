/*
 * Entry screen that works out which announce to open from a deep link's "ad" query parameter or
 * from intent extras. It then either passes the action and id to the logged-in flow or shows the
 * login dispatcher. The deep-link id is also kept in preferences under "announce_to_open".
 */
package com.zalriren.tempo.screens.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalriren.tempo.R;
import com.zalriren.tempo.preferences.PreferenceManager;
import com.zalriren.tempo.preferences.UserPreferences;
import com.zalriren.tempo.screens.fragments.login.DispatchFragment;

public class StartingActivity extends GenericActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getData is null when the activity is not started from a link, and openAnnounce then
        // stays null.
        Uri data = getIntent().getData();
        String openAnnounce = null;
        if (data != null) {
            openAnnounce = data.getQueryParameter("ad");
        }
        // Written only when the link names an announce, so one stored by the install referrer
        // stays until it is opened.
        if (openAnnounce != null) {
            PreferenceManager.get().setString("announce_to_open", openAnnounce);
        }

        Intent i = getIntent();
        String action = i.getStringExtra("action");
        // Falls back to the deep-link announce when the action carries no id
        String announceId = openAnnounce;
        // The "new_option" and "new_asso_announce" actions read "announce_id", and "rating" reads
        // "option_id". With any of these, a missing extra replaces the deep-link id with null. For
        // example, action "rating" with option_id "42" yields "42" even if the link had an ad.
        if ("new_option".equals(action)) {
            announceId = i.getStringExtra("announce_id");
        } else if ("new_asso_announce".equals(action)) {
            announceId = i.getStringExtra("announce_id");
        }

        if ("rating".equals(action)) {
            announceId = i.getStringExtra("option_id");
        }

        // Only logged-in users receive the action and id. Others get the starting layout placed in
        // the view stub, with DispatchFragment added under its TAG.
        if (UserPreferences.isUserLogged()) {
            openLogguedActivity(action, announceId);
        } else {
            setContentViewInViewStub(R.layout.activity_starting);
            getFragmentTransaction().add(R.id.starting_activity_fragment_container, new DispatchFragment(), DispatchFragment.TAG).commit();
        }
    }

}
