/*
 * Models an announce that can be passed between Android components as a Parcelable. It holds main
 * and sub category, owner, location, description, type, hours, publication type, end date, cancel
 * flag, options and higher_option_state. writeToParcel and the Parcel constructor must write and
 * read the same fields in the same order and types. CREATOR is what Parcel uses to rebuild
 * instances. isMyAnnounce compares the owner's id with the current user id kept in
 * UserPreferences.
 */
package com.zalriren.tempo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalriren.tempo.preferences.UserPreferences;

import java.util.ArrayList;
import java.util.Date;

public class Announce implements Parcelable {

    private String id;
    private Category main_category;
    private Category sub_category;
    private User user;
    private Location location;
    private String description;
    private String announce_type;
    private float hours;
    private String publication_type;
    private Date date_end;
    private boolean cancelable;
    private ArrayList<Option> options;
    private String higher_option_state;

    public String getHigher_option_state() {
        return higher_option_state;
    }

    public void setHigher_option_state(String higher_option_state) {
        this.higher_option_state = higher_option_state;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Option> options) {
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnnounce_type() {
        return announce_type;
    }

    public void setAnnounce_type(String announce_type) {
        this.announce_type = announce_type;
    }

    public Category getMain_category() {
        return main_category;
    }

    public void setMain_category(Category main_category) {
        this.main_category = main_category;
    }

    public Category getSub_category() {
        return sub_category;
    }

    public void setSub_category(Category sub_category) {
        this.sub_category = sub_category;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getHours() {
        return hours;
    }

    public void setHours(float hours) {
        this.hours = hours;
    }

    public String getPublication_type() {
        return publication_type;
    }

    public void setPublication_type(String publication_type) {
        this.publication_type = publication_type;
    }

    public Date getDate_end() {
        return date_end;
    }

    public void setDate_end(Date date_end) {
        this.date_end = date_end;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * Needs a non-null user with a non-null id; a null current-user id from preferences makes
     * equals return false.
     */
    public boolean isMyAnnounce(){
        boolean isMyAnnounce = false;

        if(this.getUser().getId().equals(UserPreferences.getCurrentUserId())){
            isMyAnnounce = true;
        }
        return isMyAnnounce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout: the Parcel constructor reads in exactly
        // this order, so a new field must go at the same position in both.
        dest.writeString(this.id);
        dest.writeParcelable(this.main_category, flags);
        dest.writeParcelable(this.sub_category, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.description);
        dest.writeString(this.announce_type);
        dest.writeFloat(this.hours);
        dest.writeString(this.publication_type);
        // The Date is written as a Serializable; null is allowed and reads back as null.
        dest.writeSerializable(this.date_end);
        // Stored as a byte 1 or 0, and the constructor treats any non-zero byte as true.
        dest.writeByte(this.cancelable ? (byte) 1 : (byte) 0);
        // writeTypedList marks a null list, and createTypedArrayList then returns null, so a null
        // options list survives the round trip.
        dest.writeTypedList(this.options);
        dest.writeString(this.higher_option_state);
    }

    /**
     * Leaves every field at its default: null, 0 or false.
     */
    public Announce() {
    }

    protected Announce(Parcel in) {
        this.id = in.readString();
        // Each nested Parcelable is read with its own class's loader so its CREATOR can be found.
        this.main_category = in.readParcelable(Category.class.getClassLoader());
        this.sub_category = in.readParcelable(Category.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.description = in.readString();
        this.announce_type = in.readString();
        this.hours = in.readFloat();
        this.publication_type = in.readString();
        this.date_end = (Date) in.readSerializable();
        this.cancelable = in.readByte() != 0;
        this.options = in.createTypedArrayList(Option.CREATOR);
        this.higher_option_state = in.readString();
    }

    public static final Parcelable.Creator<Announce> CREATOR = new Parcelable.Creator<Announce>() {
        @Override
        public Announce createFromParcel(Parcel source) {
            return new Announce(source);
        }

        @Override
        public Announce[] newArray(int size) {
            return new Announce[size];
        }
    };
}
