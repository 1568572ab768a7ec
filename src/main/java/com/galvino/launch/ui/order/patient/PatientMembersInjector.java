/*
 * Injects three fields of an AddPatientFragment through static setters: analytics tracker,
 * repositories and preferences. Each setter writes one field directly, and the setters have no
 * required order.
 */
package com.galvino.launch.ui.order.patient;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class PatientMembersInjector implements MembersInjector<AddPatientFragment> {
    public static void injectAnalytics(AddPatientFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectRepository(AddPatientFragment instance, Repositories repository) {
        instance.repository = repository;
    }

    /**
     * Repeated calls simply overwrite the field, and the fragment keeps only the last preferences
     * object passed in.
     */
    public static void injectPreferences(AddPatientFragment instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    /**
     * Fields are set only through the static helpers above.
     */
    @Override
    public void injectMembers(AddPatientFragment instance) {
        throw new UnsupportedOperationException();
    }
}
