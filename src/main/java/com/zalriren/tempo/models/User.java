/*
 * Holds one member's profile, contact, location and subscription data, reads it through getters
 * only, and moves it between components as a Parcel. Inside the class, only the Parcel constructor
 * assigns the fields. writeToParcel and the Parcel constructor walk the same 24 fields in the same
 * order, so the two must change together: adding, removing or reordering a field on one side
 * shifts every later read.
 */
package com.zalriren.tempo.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A member. grade is "novice", "confirmed", "expert" or "ambassador"; current_subscription is
 * "Full" or "Lite"; preferred_contact_method is "phone" or "sms". The services lists are the
 * announces of the finalized options where this user gave or received the service.
 */
public class User implements Parcelable {

    private String id;
    private String first_name;
    private String last_name;
    private String username;
    private String phone;
    private String email;
    private String auth_token;
    private String asso_name;
    private String grade;
    private String description;
    private int rating;
    private String address;
    private String zip;
    private String city;
    private String country;
    private String district;
    /**
     * Its getter is getLocationId, unlike the underscore style of the other getters.
     */
    private String location_id;
    /**
     * Stored as a float, so fractional values such as 1.5 are kept; it is parcelled with
     * writeFloat and read back with readFloat.
     */
    private float hours;
    private String current_subscription;
    private String current_subscription_providers;
    private String preferred_contact_method;
    private boolean has_actions;
    /**
     * Either list may be null: writeTypedList and createTypedArrayList carry a null list through
     * and return it as null.
     */
    private ArrayList<Announce> offered_services;
    private ArrayList<Announce> received_services;

    public String getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public String getAsso_name() {
        return asso_name;
    }

    public String getGrade() {
        return grade;
    }

    public String getDescription() {
        return description;
    }

    public int getRating() {
        return rating;
    }

    public String getAddress() {
        return address;
    }

    public String getZip() {
        return zip;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDistrict() {
        return district;
    }

    public String getLocationId() {
        return location_id;
    }

    public float getHours() {
        return hours;
    }

    public String getCurrent_subscription() {
        return current_subscription;
    }

    public String getCurrent_subscription_providers() {
        return current_subscription_providers;
    }

    public String getPreferred_contact_method() {
        return preferred_contact_method;
    }

    public boolean isHas_actions() {
        return has_actions;
    }

    /**
     * Returns the stored list itself, so a caller's change to the list changes this user.
     */
    public ArrayList<Announce> getOffered_services() {
        return offered_services;
    }

    public ArrayList<Announce> getReceived_services() {
        return received_services;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.first_name);
        dest.writeString(this.last_name);
        dest.writeString(this.username);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.auth_token);
        dest.writeString(this.asso_name);
        dest.writeString(this.grade);
        dest.writeString(this.description);
        dest.writeInt(this.rating);
        dest.writeString(this.address);
        dest.writeString(this.zip);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.district);
        dest.writeString(this.location_id);
        dest.writeFloat(this.hours);
        dest.writeString(this.current_subscription);
        dest.writeString(this.current_subscription_providers);
        dest.writeString(this.preferred_contact_method);
        // has_actions goes out as the byte 1 or 0 and comes back true for any non-zero byte.
        dest.writeByte(this.has_actions ? (byte) 1 : (byte) 0);
        // Each typed list is written as a count, followed by each Announce through its own
        // writeToParcel, so the reader must supply Announce.CREATOR to rebuild them.
        dest.writeTypedList(this.offered_services);
        dest.writeTypedList(this.received_services);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A mismatch puts values
     * into the wrong fields or misreads everything after it.
     */
    protected User(Parcel in) {
        this.id = in.readString();
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.username = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.auth_token = in.readString();
        this.asso_name = in.readString();
        this.grade = in.readString();
        this.description = in.readString();
        this.rating = in.readInt();
        this.address = in.readString();
        this.zip = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.district = in.readString();
        this.location_id = in.readString();
        this.hours = in.readFloat();
        this.current_subscription = in.readString();
        this.current_subscription_providers = in.readString();
        this.preferred_contact_method = in.readString();
        this.has_actions = in.readByte() != 0;
        // createTypedArrayList uses Announce.CREATOR to rebuild each list in write order;
        // offered_services must stay before received_services, as in writeToParcel.
        this.offered_services = in.createTypedArrayList(Announce.CREATOR);
        this.received_services = in.createTypedArrayList(Announce.CREATOR);
    }

    /**
     * Lets Android rebuild users, and arrays of users, from a Parcel, including a User nested
     * inside an Option.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
