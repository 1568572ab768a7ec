/*
 * Injects SelectLocationActivity; ActivityBindingModule keys the Builder by
 * SelectLocationActivity.class, where create seeds the activity and then builds.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.location.SelectLocationActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelectLocationActivitySubcomponent extends AndroidInjector<SelectLocationActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelectLocationActivity> {}

}
