/*
 * Wires a PopularLabsActivity's view model factory, event bus, preferences and scheduler through
 * four static methods. Each method writes one field directly, with no checks and no required order
 * between them. The instance injectMembers throws UnsupportedOperationException.
 */
package com.galvino.launch.ui.order.labs.search;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import dagger.MembersInjector;

public final class PopularLabsActivity_MembersInjector implements MembersInjector<PopularLabsActivity> {

    // Members are set through the static inject methods only.
    @Override
    public void injectMembers(PopularLabsActivity instance) {
        throw new UnsupportedOperationException();
    }

    public static void injectViewModelFactory(PopularLabsActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectBus(PopularLabsActivity instance, StickyEventBus<Object> bus) {
        instance.bus = bus;
    }

    /**
     * Here the AppPreferences value goes into the field named prefUtil, whereas
     * LabSearchFragment_MembersInjector writes it to a field named preferences.
     */
    public static void injectPrefUtil(PopularLabsActivity instance, AppPreferences prefUtil) {
        instance.prefUtil = prefUtil;
    }

    public static void injectScheduler(PopularLabsActivity instance, SchedulerProvider scheduler) {
        instance.scheduler = scheduler;
    }

}
