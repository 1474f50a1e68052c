/*
 * Marks which of two subscription buttons is selected by giving it the yellow short background and
 * the other button the white one.
 */
package com.zalriren.tempo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;

import com.zalriren.tempo.R;

import java.util.Locale;

public class SubscriptionHighLighter {

    public static void highLightSubscription(AppCompatButton full, AppCompatButton light, String subscription, Context context){

        Drawable yellow = ContextCompat.getDrawable(context, R.drawable.btn_yellow_short);
        Drawable white = ContextCompat.getDrawable(context, R.drawable.btn_white_short);

        // The match ignores case, so "Full" or "FULL" highlights the full button; any other value
        // highlights the light one.
        if(subscription.toLowerCase(Locale.getDefault()).equals("full")){
            full.setBackground(yellow);
            light.setBackground(white);
        }else{
            full.setBackground(white);
            light.setBackground(yellow);
        }
    }
}
