/*
 * Injects four fields of a PatientSelectFragment through static setters, each a single assignment:
 * analytics tracker, sticky event bus, repositories and app preferences. The target fields must
 * stay visible to this package.
 */
package com.galvino.launch.ui.order.patient;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class PatientDetailMembersInjector implements MembersInjector<PatientSelectFragment> {
    public static void injectAnalytics(PatientSelectFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectBus(
        PatientSelectFragment instance, StickyEventBus<Object> bus) {
        instance.bus = bus;
    }

    public static void injectRepository(PatientSelectFragment instance, Repositories repository) {
        instance.repository = repository;
    }

    /**
     * The AppPreferences value goes into a field named settings, unlike the preferences field used
     * by the other injectors.
     */
    public static void injectSettings(
        PatientSelectFragment instance, AppPreferences settings) {
        instance.settings = settings;
    }

    /**
     * Fields are set only through the static helpers above.
     */
    @Override
    public void injectMembers(PatientSelectFragment instance) {
        throw new UnsupportedOperationException();
    }
}
