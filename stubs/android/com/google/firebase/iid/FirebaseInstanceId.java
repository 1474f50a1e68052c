package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for the push service's instance id, which can't be had here: the token is made once
 * on the device and kept for the life of the process.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
