/*
 * Declares a Dagger subcomponent that injects a CashWalletFragment; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.profile.wallet.cash.CashWalletFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CashWalletSubcomponent extends AndroidInjector<CashWalletFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CashWalletFragment> {}
}
