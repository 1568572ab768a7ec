/*
 * Produces SearchLabsViewModel instances from three providers captured at construction. Each get()
 * call resolves a SchedulerProvider, a Repositories and an AppPreferences, then passes them
 * straight to the view model constructor.
 */
package com.galvino.launch.ui.order.labs.search;

import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import javax.inject.Provider;

public final class SearchLabsViewModel_Factory implements dagger.internal.Factory<SearchLabsViewModel> {

    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<Repositories> repositoryProvider;
    private final Provider<AppPreferences> appPreferencesProvider;

    /**
     * The parameter order is scheduler, repositories, preferences, which mirrors get(); create()
     * forwards the providers in this same order.
     */
    public SearchLabsViewModel_Factory(Provider<SchedulerProvider> schedulerProvider,
                                       Provider<Repositories> repositoryProvider, Provider<AppPreferences> appPreferencesProvider) {
        this.schedulerProvider = schedulerProvider;
        this.repositoryProvider = repositoryProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static SearchLabsViewModel_Factory create(Provider<SchedulerProvider> schedulerProvider,
                                                     Provider<Repositories> repositoryProvider,
                                                     Provider<AppPreferences> appPreferencesProvider) {
        return new SearchLabsViewModel_Factory(schedulerProvider, repositoryProvider, appPreferencesProvider);
    }

    @Override
    public SearchLabsViewModel get() {
        // The scheduler comes first here, whereas LabDetailViewModel_Factory passes the
        // repositories first. Each order follows its own view model's constructor, and because the
        // parameter types differ, a mismatch fails to compile.
        return new SearchLabsViewModel(schedulerProvider.get(), repositoryProvider.get(), appPreferencesProvider.get());
    }
}
