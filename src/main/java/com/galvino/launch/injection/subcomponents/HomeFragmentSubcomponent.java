/*
 * Declares a Dagger subcomponent that injects a HomeFragment; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import com.galvino.launch.ui.home.HomeFragment;

@Subcomponent
public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeFragment> {}
}
