/*
 * Declares a Dagger subcomponent that injects a HomeActivity; its nested Builder is the
 * AndroidInjector.Builder creating it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.home.HomeActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HomeSubcomponent extends AndroidInjector<HomeActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeActivity> {}
}
