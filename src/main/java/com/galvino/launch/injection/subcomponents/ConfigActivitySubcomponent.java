/*
 * Injects ConfigActivity; ActivityBindingModule keys its Builder by ConfigActivity.class in the
 * activity injector map.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.config.ConfigActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ConfigActivitySubcomponent extends AndroidInjector<ConfigActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ConfigActivity> {}

}
