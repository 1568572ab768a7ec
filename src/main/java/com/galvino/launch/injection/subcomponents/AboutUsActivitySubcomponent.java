/*
 * Injector for AboutUsActivity; ActivityBindingModule binds its Builder as that activity's
 * factory, and the factory's create seeds the activity before building.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.welcome.AboutUsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AboutUsActivitySubcomponent extends AndroidInjector<AboutUsActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AboutUsActivity> {}

}
