/*
 * Supplies MedicineDetailViewModel instances, each built around the Repositories that the stored
 * provider returns at that call. Every get() asks the provider again and constructs a new view
 * model. create is equivalent to the constructor.
 */
package com.galvino.launch.ui.order.medicine;

import com.galvino.launch.repository.Repositories;

import javax.inject.Provider;

public final class MedicineDetailViewModelFactory implements dagger.internal.Factory<MedicineDetailViewModel> {
    private final Provider<Repositories> repositoryProvider;

    public MedicineDetailViewModelFactory(Provider<Repositories> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public MedicineDetailViewModel get() {
        return new MedicineDetailViewModel(repositoryProvider.get());
    }

    public static MedicineDetailViewModelFactory create(Provider<Repositories> repositoryProvider) {
        return new MedicineDetailViewModelFactory(repositoryProvider);
    }
}
