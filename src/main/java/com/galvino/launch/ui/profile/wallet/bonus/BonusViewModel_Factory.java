/*
 * Produces a new BonusViewModel on every get() call, passing the Repositories its stored Provider
 * returns at that moment. The static create method and the constructor do the same thing, and
 * neither calls the provider.
 */
package com.galvino.launch.ui.profile.wallet.bonus;

import com.galvino.launch.repository.Repositories;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BonusViewModel_Factory implements Factory<BonusViewModel> {
  private final Provider<Repositories> provider;

  public BonusViewModel_Factory(Provider<Repositories> provider) {
    this.provider = provider;
  }

  @Override
  public BonusViewModel get() {
    return new BonusViewModel(provider.get());
  }

  public static BonusViewModel_Factory create(Provider<Repositories> provider) {
    return new BonusViewModel_Factory(provider);
  }
}
