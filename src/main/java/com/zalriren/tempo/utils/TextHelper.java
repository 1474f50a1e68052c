/*
 * Builds the signed hour count shown for an option's announce, such as " + 1.5h" or " - 2 hours",
 * and formats float hours without a trailing ".0".
 */
package com.zalriren.tempo.utils;

import android.content.Context;

import com.zalriren.tempo.R;
import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.Option;

public class TextHelper {

    public static String disclamerCounterText(Option option, boolean fullText, Context context) {
        String plusOrMinus;

        Announce announce = option.getAnnounce();

        // On your own announce an offer shows + and any other type shows -.
        if(announce.isMyAnnounce()){
            if(option.getAnnounce().getAnnounce_type().equals("offer")){
                plusOrMinus = " + ";
            }
            else{
                plusOrMinus = " - ";
            }
        }
        else{ //If its not my announce, the opposite
            if(option.getAnnounce().getAnnounce_type().equals("offer")){
                plusOrMinus = " - ";
            }
            else{
                plusOrMinus = " + ";
            }
        }

        float hours = option.getAnnounce().getHours();
        String unit = "h";
        // The short form keeps the bare h suffix; the full form uses the singular only when hours
        // is exactly 1, so 0.5 takes the plural.
        if (fullText) {
            if (hours == 1) {
                unit = " " + context.getResources().getString(R.string.hour);
            } else {
                unit = " " + context.getResources().getString(R.string.hours);
            }
        }
        return plusOrMinus + hoursToText(hours) + unit;
    }

    public static String hoursToText(float hours){
        String hoursTxt = String.valueOf(hours);
        // String.valueOf(2.0f) gives "2.0", trimmed to "2"; 1.5f stays "1.5".
        if (hoursTxt.endsWith(".0")) {
            hoursTxt = hoursTxt.substring(0, hoursTxt.length() - 2);
        }
        return hoursTxt;
    }
}
