/*
 * Declares a Dagger subcomponent that injects a CustomerRegistrationFragment; its nested Builder
 * is the AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import com.galvino.launch.ui.auth.register.CustomerRegistrationFragment;

@Subcomponent
public interface RegisterSubcomponent extends AndroidInjector<CustomerRegistrationFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CustomerRegistrationFragment> {}
}
