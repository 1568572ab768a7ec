/*
 * Declares a Dagger subcomponent that injects a WalletActivity; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.profile.wallet.WalletActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface WalletSubcomponent extends AndroidInjector<WalletActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WalletActivity> {}
}
