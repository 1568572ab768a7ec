/*
 * Declares a Dagger subcomponent that injects a CashBackFragment; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.profile.wallet.cashback.CashBackFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CashbackSubcomponent extends AndroidInjector<CashBackFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CashBackFragment> {}
}
