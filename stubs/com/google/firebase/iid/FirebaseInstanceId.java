package com.google.firebase.iid;

/**
 * Stand-in for Firebase's instance id (firebase-iid is not served): there is no Firebase project
 * here, so no token is ever issued and getToken answers null.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
