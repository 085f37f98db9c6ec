// Stand-in for Firebase Performance URL connection wrapper: returns the connection as is (no metrics are sent).
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object connection) {
        return connection;
    }
}
