/*
 * Injects RefillActivity; its Builder is the activity-map factory under RefillActivity.class,
 * seeding the activity and then building.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.home.RefillActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface RefillActivitySubcomponent extends AndroidInjector<RefillActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RefillActivity> {}

}
