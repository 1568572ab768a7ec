/*
 * Builds a LabDetailViewModel on demand from two providers that are stored at construction. Each
 * get() call pulls one Repositories and one SchedulerProvider and passes them to the view model
 * constructor.
 */
package com.galvino.launch.ui.order.labs.detail;

import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import javax.inject.Provider;

public final class LabDetailViewModel_Factory implements dagger.internal.Factory<LabDetailViewModel> {

    private final Provider<Repositories> repositoryProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public LabDetailViewModel_Factory(Provider<Repositories> repositoryProvider, Provider<SchedulerProvider>
            schedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Does the same as the constructor. It stores the two providers without calling them, so
     * nothing is resolved until get() runs.
     */
    public static LabDetailViewModel_Factory create(Provider<Repositories> repositoryProvider,
                                                    Provider<SchedulerProvider> schedulerProvider) {
        return new LabDetailViewModel_Factory(repositoryProvider, schedulerProvider);
    }

    @Override
    public LabDetailViewModel get() {
        // The repositories come first, then the scheduler held in schedulerProvider, matching
        // the constructor's order.
        return new LabDetailViewModel(repositoryProvider.get(), schedulerProvider.get());
    }
}
