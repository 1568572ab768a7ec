/*
 * Creates a new MedicineDrugViewModel on every get(), passing whatever Repositories the held
 * provider returns at that moment. The static create method builds the same factory as the
 * constructor does.
 */
package com.galvino.launch.ui.order.medicine;

import com.galvino.launch.repository.Repositories;

import javax.inject.Provider;

public final class MedicineDrugViewModelFactory implements dagger.internal.Factory<MedicineDrugViewModel> {
    private final Provider<Repositories> repositoryProvider;

    public MedicineDrugViewModelFactory(Provider<Repositories> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public MedicineDrugViewModel get() {
        return new MedicineDrugViewModel(repositoryProvider.get());
    }

    public static MedicineDrugViewModelFactory create(Provider<Repositories> repositoryProvider) {
        return new MedicineDrugViewModelFactory(repositoryProvider);
    }
}
