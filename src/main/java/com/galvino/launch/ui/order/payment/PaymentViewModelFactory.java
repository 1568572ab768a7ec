/*
 * Supplies a new PaymentViewModel on every get(), built around the Repositories that the held
 * provider returns. The static create method gives the same result as calling the constructor.
 */
package com.galvino.launch.ui.order.payment;

import com.galvino.launch.repository.Repositories;

import javax.inject.Provider;

public final class PaymentViewModelFactory implements dagger.internal.Factory<PaymentViewModel> {
    private final Provider<Repositories> repositoryProvider;

    public PaymentViewModelFactory(Provider<Repositories> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public PaymentViewModel get() {
        return new PaymentViewModel(repositoryProvider.get());
    }

    public static PaymentViewModelFactory create(Provider<Repositories> repositoryProvider) {
        return new PaymentViewModelFactory(repositoryProvider);
    }
}
