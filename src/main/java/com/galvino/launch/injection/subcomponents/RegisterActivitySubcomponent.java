/*
 * Injects RegisterActivity; ActivityBindingModule files the Builder under RegisterActivity.class
 * as that activity's injector factory.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.auth.register.RegisterActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface RegisterActivitySubcomponent extends AndroidInjector<RegisterActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegisterActivity> {}

}
