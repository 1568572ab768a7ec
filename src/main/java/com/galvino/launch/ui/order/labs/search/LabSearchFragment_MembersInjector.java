/*
 * Sets three fields on a SelectLabPatientFragment: the view model factory, a StickyEventBus of
 * Object and an AppPreferences. Static methods do this by direct assignment, and the instance
 * injectMembers throws UnsupportedOperationException.
 */
package com.galvino.launch.ui.order.labs.search;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class LabSearchFragment_MembersInjector implements MembersInjector<SelectLabPatientFragment> {

    // Members are set through the static inject methods only.
    @Override
    public void injectMembers(SelectLabPatientFragment instance) {
        throw new UnsupportedOperationException();
    }

    public static void injectViewModelFactory(SelectLabPatientFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectBus(SelectLabPatientFragment instance, StickyEventBus<Object> bus) {
        instance.bus = bus;
    }

    /**
     * Stores the value in the field named preferences and replaces any earlier value.
     */
    public static void injectPreferences(SelectLabPatientFragment instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

}
