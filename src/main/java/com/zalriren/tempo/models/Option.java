/*
 * Exposes an option's fields through getters only; inside the class, only the Parcel constructor
 * writes them. Parcelling nests the announce and the user as whole Parcelables, so an option
 * passed between components carries both with it.
 */
package com.zalriren.tempo.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An option put by a user on an announce. Its state is "pending", "validated", "canceled" or
 * "finalized"; rating (given by the optioner) and announcer_rating (given by the announcer) go
 * from 1 to 4, 0 meaning not rated yet.
 */
public class Option implements Parcelable {

    private String id;
    private Announce announce;
    private User user;
    private String state;
    private int rating;
    private int announcer_rating;
    private boolean is_cancelable;

    public String getId() {
        return id;
    }

    public Announce getAnnounce() {
        return announce;
    }

    public User getUser() {
        return user;
    }

    public String getState() {
        return state;
    }

    public int getRating() {
        return rating;
    }

    public int getAnnouncer_rating() {
        return announcer_rating;
    }

    public boolean is_cancelable() {
        return is_cancelable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeParcelable records each nested object's class so the reader can rebuild it; a null
        // announce or user comes back as null.
        dest.writeParcelable(this.announce, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.state);
        dest.writeInt(this.rating);
        dest.writeInt(this.announcer_rating);
        // The boolean goes out as one byte, 1 for true and 0 for false; the reader maps any
        // non-zero byte back to true.
        dest.writeByte(this.is_cancelable ? (byte) 1 : (byte) 0);
    }

    protected Option(Parcel in) {
        this.id = in.readString();
        // Reads in write order; each nested object needs its own class's loader so its CREATOR can
        // be found.
        this.announce = in.readParcelable(Announce.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
        this.state = in.readString();
        this.rating = in.readInt();
        this.announcer_rating = in.readInt();
        this.is_cancelable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
