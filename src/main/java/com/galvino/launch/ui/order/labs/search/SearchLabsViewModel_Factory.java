package com.galvino.launch.ui.order.labs.search;

import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import javax.inject.Provider;

public final class SearchLabsViewModel_Factory implements dagger.internal.Factory<SearchLabsViewModel> {

    private final Provider<SchedulerProvider> preferencesProvider;
    private final Provider<Repositories> repositoryProvider;
    private final Provider<AppPreferences> networkHelperProvider;

    public SearchLabsViewModel_Factory(Provider<SchedulerProvider> preferencesProvider,
                                       Provider<Repositories> repositoryProvider, Provider<AppPreferences> networkHelperProvider) {
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
        this.networkHelperProvider = networkHelperProvider;
    }

    public static SearchLabsViewModel_Factory create(Provider<SchedulerProvider> preferencesProvider,
                                                     Provider<Repositories> repositoryProvider,
                                                     Provider<AppPreferences> networkHelperProvider) {
        return new SearchLabsViewModel_Factory(preferencesProvider, repositoryProvider, networkHelperProvider);
    }

    /**
     * Every call makes a new SearchLabsViewModel and asks each provider again, so instance sharing
     * depends on how those providers are scoped.
     */
    @Override
    public SearchLabsViewModel get() {
        // The order must follow the constructor: scheduler provider, repositories, then
        // preferences. This differs from LabDetailViewModel, which takes repositories first.
        return new SearchLabsViewModel(preferencesProvider.get(), repositoryProvider.get(), networkHelperProvider.get());
    }
}
