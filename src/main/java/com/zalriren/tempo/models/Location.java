/*
 * A location with an id, a city and a zip. It is built either empty and filled by setters, or in
 * one call. Users see it through toString, and it passes between components as a Parcel.
 */
package com.zalriren.tempo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Location implements Parcelable {

    private String id;
    private String city;
    private String zip;

    /**
     * Every field stays null until the setters fill it; an empty location prints as "null null".
     */
    public Location() {
    }

    public Location(String id, String city, String zip) {
        this.id = id;
        this.city = city;
        this.zip = zip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Shown as "zip city", e.g. "75011 Paris".
     */
    @Override
    public String toString() {
        return zip + " " + city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is id, city, zip; the Parcel constructor reads the same three strings in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.city);
        dest.writeString(this.zip);
    }

    protected Location(Parcel in) {
        this.id = in.readString();
        this.city = in.readString();
        this.zip = in.readString();
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
