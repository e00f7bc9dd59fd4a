package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Firebase Cloud Messaging's topic API (firebase-messaging is not served): it keeps
 * the subscribed topics in memory and contacts no server. Topic names follow Firebase's rule
 * (letters, digits and -_.~%), and a bad name throws IllegalArgumentException as the real one does.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeToTopic(String topic) {
        topics.add(check(topic));
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(check(topic));
    }

    private static String check(String topic) {
        // A "/topics/" prefix throws here, while Firebase strips that prefix with a warning.
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        return topic;
    }
}
