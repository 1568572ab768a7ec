/*
 * Creates SchedulePickUpViewModel instances in two steps. First, get() constructs the model from a
 * Repositories and an AppPreferences. Then it hands the model to
 * SchedulePickUpViewModel_MembersInjector to fill the scheduler field. The three providers are
 * stored at construction and are called only inside get(), each one once per call.
 */
package com.galvino.launch.ui.order.labs.schedulePickup;

import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import javax.inject.Provider;

public final class SchedulePickUpViewModel_Factory implements dagger.internal.Factory<SchedulePickUpViewModel> {

    private final Provider<Repositories> repositoryProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public SchedulePickUpViewModel_Factory(Provider<Repositories> repositoryProvider,
                                           Provider<AppPreferences> appPreferencesProvider,
                                           Provider<SchedulerProvider> schedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public SchedulePickUpViewModel get() {
        SchedulePickUpViewModel model = new SchedulePickUpViewModel(
                repositoryProvider.get(),
                appPreferencesProvider.get()
        );
        // The scheduler is assigned only after the constructor returns, so code that runs inside
        // the SchedulePickUpViewModel constructor cannot rely on this factory having set it yet.
        SchedulePickUpViewModel_MembersInjector.injectScheduler(model, schedulerProvider.get());
        return model;
    }

    /**
     * Does the same as the constructor. Keep the argument order of repositories, preferences,
     * scheduler when wiring providers.
     */
    public static SchedulePickUpViewModel_Factory create(Provider<Repositories> repositoryProvider,
                                                         Provider<AppPreferences> appPreferencesProvider,
                                                         Provider<SchedulerProvider> schedulerProvider) {
        return new SchedulePickUpViewModel_Factory(repositoryProvider, appPreferencesProvider, schedulerProvider);
    }
}
