/*
 * Makes three buttons act as a single-choice selector for the announce type "need", "offer" or
 * "finalized". The selected button gets the yellow background and the others get white. The choice
 * is kept in annouceType, starts as "need" through setDefault in the constructor, and is posted on
 * the EventBus after each click. finalizedButton and bus may be null.
 */
package com.zalriren.tempo.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.zalriren.tempo.R;
import com.zalriren.tempo.events.UpdateMyAnnouncesListEvent;

import org.greenrobot.eventbus.EventBus;

public class AnnounceTypesButtonListener implements View.OnClickListener {

    private final AppCompatButton needButton;
    private final AppCompatButton offerButton;
    private final AppCompatButton finalizedButton;
    private final EventBus bus;

    /**
     * Always one of "need", "offer" or "finalized" once the constructor has run.
     */
    private String annouceType;
    private Drawable btnWhite;
    private Drawable btnYellow;

    public AnnounceTypesButtonListener(AppCompatButton needButton, AppCompatButton offerButton, AppCompatButton finalizedButton, EventBus bus, Context context){
        this.needButton   = needButton;
        this.offerButton = offerButton;
        this.finalizedButton = finalizedButton;
        this.bus = bus;
        // Both drawables must be loaded before setDefault, which applies them.
        btnWhite = ContextCompat.getDrawable(context, R.drawable.btn_white_short);
        btnYellow = ContextCompat.getDrawable(context, R.drawable.btn_yellow_short);

        setDefault();
    }

    /**
     * Highlight the clicked announce type button and post the selected type on the bus
     */
    @Override
    public void onClick(View view) {
        //check we don't update for nothing
        if(view.getId() == R.id.need_button && !"need".equals(annouceType)){
            // Clicking the button that is already selected skips the redraw; a second click on
            // "need" leaves the backgrounds unchanged.
            setDefault();
        }
        if(view.getId() == R.id.offer_button && !"offer".equals(annouceType)) {
            needButton.setBackgroundDrawable(btnWhite);
            offerButton.setBackgroundDrawable(btnYellow);
            if(finalizedButton != null) finalizedButton.setBackgroundDrawable(btnWhite);
            annouceType = "offer";
        }
        if(view.getId() == R.id.finalized_button && !"finalized".equals(annouceType)){
            needButton.setBackgroundDrawable(btnWhite);
            offerButton.setBackgroundDrawable(btnWhite);
            finalizedButton.setBackgroundDrawable(btnYellow);
            annouceType = "finalized";
        }

        // The event is posted even when the selection did not change, so a repeated click still
        // asks for the list to be updated.
        if(bus != null) {
            bus.post(new UpdateMyAnnouncesListEvent(annouceType));
        }
    }

    /**
     * Resets the selection to "need"; it is used both for the initial state and for a click on the
     * need button.
     */
    private void setDefault(){
        needButton.setBackgroundDrawable(btnYellow);
        offerButton.setBackgroundDrawable(btnWhite);
        if(finalizedButton != null) finalizedButton.setBackgroundDrawable(btnWhite);
        annouceType = "need";
    }

    public String getAnnouceType(){
        return annouceType;
    }
}
