/*
 * Provides a new SearchMedicineViewModel on each get(), constructed from the Repositories the
 * stored provider yields at that call. The static create method only wraps the constructor.
 */
package com.galvino.launch.ui.order.medicine;

import com.galvino.launch.repository.Repositories;

import javax.inject.Provider;

public final class SearchMedicineViewModelFactory implements dagger.internal.Factory<SearchMedicineViewModel> {
    private final Provider<Repositories> repositoryProvider;

    public SearchMedicineViewModelFactory(Provider<Repositories> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SearchMedicineViewModel get() {
        return new SearchMedicineViewModel(repositoryProvider.get());
    }

    public static SearchMedicineViewModelFactory create(Provider<Repositories> repositoryProvider) {
        return new SearchMedicineViewModelFactory(repositoryProvider);
    }
}
