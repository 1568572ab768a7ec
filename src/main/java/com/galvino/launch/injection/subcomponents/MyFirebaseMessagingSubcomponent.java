/*
 * Dagger subcomponent injecting a MyFirebaseMessagingService; ActivityBindingsModule maps its
 * Builder under that service's class as the injector factory.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.MyFirebaseMessagingService;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MyFirebaseMessagingSubcomponent extends AndroidInjector<MyFirebaseMessagingService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyFirebaseMessagingService> {}
}
