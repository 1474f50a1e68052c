/*
 * Makes an SMS toggle and a phone toggle behave like a radio pair. When either becomes checked,
 * every CompoundButton in the same parent is unchecked except the chosen one, which is disabled.
 * Both buttons then get matching checked and unchecked drawables. Uncheck events change nothing.
 */
package com.zalriren.tempo.listeners;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.zalriren.tempo.R;

public class ContactMethodToggleListener implements CompoundButton.OnCheckedChangeListener {

    private final ToggleButton smsButton;
    private final ToggleButton phoneButton;

    private Context context;

    public ContactMethodToggleListener(ToggleButton smsButton, ToggleButton phoneButton, Context context){
        this.smsButton = smsButton;
        this.phoneButton = phoneButton;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only check events act. The uncheck that doRadioGroupChange causes on the other button
        // comes back here with isChecked false and falls through, so there is no loop.
        switch(compoundButton.getId()) {
            case R.id.btn_sms:
                if(isChecked){
                    doRadioGroupChange((ViewGroup) compoundButton.getParent(), compoundButton.getId());
                    smsButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.sms_checked));
                    phoneButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.phone_unchecked));
                }
                break;
            case R.id.btn_phone:
                if(isChecked){
                    doRadioGroupChange((ViewGroup) compoundButton.getParent(), compoundButton.getId());
                    smsButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.sms_unchecked));
                    phoneButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.phone_checked));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Walks only the direct children of the parent; CompoundButtons nested deeper are left alone.
     */
    private static void doRadioGroupChange(ViewGroup viewGroup, int checkedId)
    {
        for(int rgIdx = 0; rgIdx < viewGroup.getChildCount(); rgIdx++) {
            View child = viewGroup.getChildAt(rgIdx);
            if(child instanceof CompoundButton) {
                CompoundButton view = (CompoundButton) child;
                view.setChecked(view.getId() == checkedId);
                // Disabling the checked button stops a second tap from unchecking it, so once a
                // method is chosen one always stays selected.
                view.setEnabled(view.getId() == checkedId ? false : true);
            }
        }
    }
}
