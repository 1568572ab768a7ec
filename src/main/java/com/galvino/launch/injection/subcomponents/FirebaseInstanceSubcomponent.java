/*
 * Dagger subcomponent injecting a FirebaseInstanceService; ActivityBindingsModule maps its Builder
 * under that service's class.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.FirebaseInstanceService;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FirebaseInstanceSubcomponent extends AndroidInjector<FirebaseInstanceService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FirebaseInstanceService> {}
}
