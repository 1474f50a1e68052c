package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for the device's fused location, which needs the Google Play services app: the client
 * answers the platform LocationManager's last known location.
 */
public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
