/*
 * Opens the SMS app with a prefilled message: a localized text line followed by a share link
 * carrying either an announce id or the current user's id. Both methods start from the same bare
 * sms: view intent and put the message in the sms_body extra.
 */
package com.zalriren.tempo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalriren.tempo.R;
import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.preferences.UserPreferences;

import java.net.MalformedURLException;
import java.net.URL;

public class SmsHelper {

    private static String BASE_SMS_URL = "https://link.app.example/dl/?";

    public static void sendAnnounce(Announce announce, Context context){
        Intent smsIntent = getSmsIntent();
        smsIntent.putExtra("sms_body",  context.getString(R.string.announce_sms) +
                System.getProperty("line.separator") + BASE_SMS_URL + "ad=" +  announce.getId());
        context.startActivity(smsIntent);
    }

    public static void sendSponsorship(Context context) throws MalformedURLException {
        Intent smsIntent = getSmsIntent();
        // Unlike the announce link, this one is passed through URL, so a malformed result throws
        // MalformedURLException to the caller before any activity starts.
        URL url = new URL(BASE_SMS_URL + "sponsor=" + UserPreferences.getCurrentUserId());
        smsIntent.putExtra("sms_body",  context.getString(R.string.sponsorship_sms) +
                System.getProperty("line.separator") + url);
        context.startActivity(smsIntent);
    }

    private static Intent getSmsIntent(){
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("sms:"));
        return smsIntent;
    }


}
