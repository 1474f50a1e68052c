/*
 * Sets a button's label and one of two looks: active buttons get the yellow long background with
 * black text, inactive ones the black long background with white text.
 */
package com.zalriren.tempo.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;

import com.zalriren.tempo.R;

public class ButtonChanger {

    /**
     * The text is set before the branch, so both states show the given label.
     */
    public static void SetButtonStyle(AppCompatButton button, boolean active, String text, Context context){
        button.setText(text);
        if(active){
            button.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_yellow_long));
            button.setTextColor(ContextCompat.getColor(context, android.R.color.black));
        }
        else{
            button.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_black_long));
            button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        }
    }
}
