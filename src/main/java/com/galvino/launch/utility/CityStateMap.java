package com.galvino.launch.utility;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class CityStateMap {
    private CityStateMap() {
    }

    // City name to the state it belongs to.
    private static final Map<String, String> cityStates = MapsKt.mapOf(
            TuplesKt.to("Delhi", "Delhi"),
            TuplesKt.to("Jaipur", "Rajasthan"),
            TuplesKt.to("Ghaziabad", "Uttar Pradesh"),
            TuplesKt.to("Rajasthan (Rest)", "Rajasthan"),
            TuplesKt.to("Noida", "Uttar Pradesh"),
            TuplesKt.to("Faridabad", "Haryana"),
            TuplesKt.to("Gurugram", "Haryana")
    );

    public static final CityStateMap instance;

    /**
     * Returns the same map object on every call, so all callers share it.
     */
    public final Map<String, String> getCityStates() {
        return cityStates;
    }

    static {
        CityStateMap singleton = new CityStateMap();
        instance = singleton;
    }
}
