// Stand-in for WebEngage's Analytics (not served): events are accepted and sent nowhere.
package com.webengage.sdk.android;

import java.util.Map;

public class Analytics {

    Analytics() {
    }

    public void track(String eventName) {
    }

    public void track(String eventName, Map<String, ? extends Object> attributes) {
    }
}
