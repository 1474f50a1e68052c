/*
 * Fills four star image views to show a rating out of four. The static variant tints all four
 * stars with the given color. If the user is not logged in or lacks the Full subscription, it
 * shows all four full. Otherwise it fills stars up to the rating of the given user, falling back
 * to the current user's stored rating when the user is null. The clickable variant sets each star
 * full or empty for a rating from 1 to 4.
 */
package com.zalriren.tempo.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.AppCompatImageView;

import com.zalriren.tempo.R;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.UserPreferences;

public class StarsFiller {


    public static void fillStaticRatingStars(AppCompatImageView ratingStar1 , AppCompatImageView ratingStar2 ,
                                             AppCompatImageView ratingStar3 , AppCompatImageView ratingStar4, User user, Context context, int color){

        Drawable starDrawableFull =ContextCompat.getDrawable(context, R.drawable.star_full);


        // Tinting runs first so it applies on every path, including both early returns below.
        ImageViewCompat.setImageTintList(ratingStar1 , ColorStateList
                .valueOf(color));
        ImageViewCompat.setImageTintList(ratingStar2 , ColorStateList
                .valueOf(color));
        ImageViewCompat.setImageTintList(ratingStar3 , ColorStateList
                .valueOf(color));
        ImageViewCompat.setImageTintList(ratingStar4 , ColorStateList
                .valueOf(color));

        // The subscription is only read once the user is known to be logged in, because || stops
        // at the first true operand.
        if(!UserPreferences.isUserLogged() || !UserPreferences.getCurrentUserCurrentSubscription().equals("Full")) {
            ratingStar1.setImageDrawable(starDrawableFull);
            ratingStar2.setImageDrawable(starDrawableFull);
            ratingStar3.setImageDrawable(starDrawableFull);
            ratingStar4.setImageDrawable(starDrawableFull);
            return;
        }

        int rating;
        if(user != null){
            rating = user.getRating();
        }
        else{
            rating = UserPreferences.getCurrentUserRating();
        }

        // Stars are never set to empty here: with rating 0, or any rating below 1, the views keep
        // whatever drawable they already had.
        if(rating == 0){
            return;
        }

        // Each check is independent, so rating 3 fills stars 1, 2 and 3 and leaves star 4 as it
        // was.
        if(rating  >= 1) {
            ratingStar1.setImageDrawable(starDrawableFull);
        }
        if(rating  >= 2) {
            ratingStar2.setImageDrawable(starDrawableFull);
        }
        if(rating  >= 3) {
            ratingStar3.setImageDrawable(starDrawableFull);
        }
        if(rating  >= 4) {
            ratingStar4.setImageDrawable(starDrawableFull);
        }
    }

    public static void fillClickableRatingStar(AppCompatImageView ratingStar1 , AppCompatImageView ratingStar2 ,
                                               AppCompatImageView ratingStar3 , AppCompatImageView ratingStar4,
                                               int rating , Context context){

        Drawable starDrawableFull = ContextCompat.getDrawable(context, R.drawable.star_full);
        Drawable starDrawableEmpty = ContextCompat.getDrawable(context, R.drawable.star_empty);

        // Unlike the static variant, every case sets all four stars; a rating outside 1 to 4
        // matches no case and leaves all four unchanged.
        switch (rating) {
            case 1 :
                ratingStar1.setImageDrawable(starDrawableFull);
                ratingStar2.setImageDrawable(starDrawableEmpty);
                ratingStar3.setImageDrawable(starDrawableEmpty);
                ratingStar4.setImageDrawable(starDrawableEmpty);
                break;
            case 2 :
                ratingStar1.setImageDrawable(starDrawableFull);
                ratingStar2.setImageDrawable(starDrawableFull);
                ratingStar3.setImageDrawable(starDrawableEmpty);
                ratingStar4.setImageDrawable(starDrawableEmpty);
                break;
            case 3 :
                ratingStar1.setImageDrawable(starDrawableFull);
                ratingStar2.setImageDrawable(starDrawableFull);
                ratingStar3.setImageDrawable(starDrawableFull);
                ratingStar4.setImageDrawable(starDrawableEmpty);
                break;

            case 4:
                ratingStar1.setImageDrawable(starDrawableFull);
                ratingStar2.setImageDrawable(starDrawableFull);
                ratingStar3.setImageDrawable(starDrawableFull);
                ratingStar4.setImageDrawable(starDrawableFull);
                break;
        }

    }

}
