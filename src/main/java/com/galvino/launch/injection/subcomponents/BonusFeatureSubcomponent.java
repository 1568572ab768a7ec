/*
 * Injects BonusFragment; the Builder is the fragment-map factory for BonusFragment.class, seeding
 * the fragment and then building this subcomponent.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.profile.wallet.bonus.BonusFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BonusFeatureSubcomponent extends AndroidInjector<BonusFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BonusFragment> {}

}
