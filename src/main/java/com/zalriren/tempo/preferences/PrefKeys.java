package com.zalriren.tempo.preferences;

public final class PrefKeys {


    /**
     * Named like the others but holds the store's name rather than an entry key.
     */
    public static final String prefName             = "tempo_pref";
    public static final String id                   = "id";
    public static final String authentication_token = "authentication_token";
    public static final String email                = "email";
    public static final String asso                 = "asso";
    public static final String firstName            = "first_name";
    public static final String lastName             = "last_name";
    public static final String phone                = "phone";
    public static final String username             = "username";
    public static final String contact_method       = "contact_method";
    public static final String current_subscription = "current_subscription";
    public static final String current_subscription_provider = "current_subscription_provider";
    /**
     * Read by GenericPreferences.getLastEnteredPhone; UserPreferences.saveUser never writes it.
     */
    public static final String last_entered_phone   = "last_entered_phone";

    public static final String description          = "description";
    public static final String rating               = "rating";
    public static final String address              = "address";
    public static final String zip                  = "zip";
    public static final String city                 = "city";
    public static final String country              = "country";
    public static final String district             = "district";


    /**
     * Cleared to null by saveUser when the user has no location id, and checked by
     * getCurrentUserLocation to decide whether a location exists.
     */
    public static final String location_id          = "location_id";
    public static final String hours                = "hours";
    public static final String grade                = "grade";



}
