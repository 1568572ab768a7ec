// Stand-in for Firebase's FirebaseApp (not served): records that the default app was initialised and holds its
// Auth and Firestore instances, so an app started anew starts them anew; nothing is contacted.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null || defaultApp.applicationContext != context.getApplicationContext()) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    /** This app's instance of [type], made by [create] on first use. */
    public synchronized <T> T component(Class<T> type, Callable<T> create) {
        if (!components.containsKey(type)) {
            try {
                components.put(type, create.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return type.cast(components.get(type));
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
