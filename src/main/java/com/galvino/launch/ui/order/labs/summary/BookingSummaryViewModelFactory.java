/*
 * Builds BookingSummaryViewModel instances from three providers stored at construction. Each get()
 * call asks every provider for a value and constructs a new view model. Whether view models share
 * a scheduler, repositories or preferences therefore depends on the providers passed in. The
 * static create method takes the same arguments as the constructor and returns the same kind of
 * factory.
 */
package com.galvino.launch.ui.order.labs.summary;

import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import javax.inject.Provider;

public final class BookingSummaryViewModelFactory implements dagger.internal.Factory<BookingSummaryViewModel> {
    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<Repositories> repositoryProvider;

    private final Provider<AppPreferences> preferencesProvider;

    public BookingSummaryViewModelFactory(
        Provider<SchedulerProvider> schedulerProvider,
        Provider<Repositories> repositoryProvider,
        Provider<AppPreferences> preferencesProvider) {
        this.schedulerProvider = schedulerProvider;
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public BookingSummaryViewModel get() {
        // The arguments must stay in the view model constructor's order: scheduler, repositories,
        // preferences.
        return new BookingSummaryViewModel(
            schedulerProvider.get(), repositoryProvider.get(), preferencesProvider.get());
    }

    public static BookingSummaryViewModelFactory create(
        Provider<SchedulerProvider> schedulerProvider,
        Provider<Repositories> repositoryProvider,
        Provider<AppPreferences> preferencesProvider) {
        return new BookingSummaryViewModelFactory(
            schedulerProvider, repositoryProvider, preferencesProvider);
    }
}
