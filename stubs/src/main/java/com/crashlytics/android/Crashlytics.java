// Stand-in for the Crashlytics SDK (not served): a Fabric kit whose reports go nowhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserName(String name) {
    }

    public static void setString(String key, String value) {
    }

    public static void setInt(String key, int value) {
    }

    public static void logException(Throwable throwable) {
    }
}
