/*
 * Registers two Dagger subcomponents and places each one's Builder into the multibound map of
 * AndroidInjector.Factory, keyed by the service class it injects, so a service can find its
 * injector by its own class.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.FirebaseInstanceService;
import com.galvino.launch.MyFirebaseMessagingService;
import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the services' subcomponents into the service injector map. AppComponentImpl implements these bindings by hand.
 */
@Module(subcomponents = {
        MyFirebaseMessagingSubcomponent.class,
        FirebaseInstanceSubcomponent.class
})
public abstract class ActivityBindingsModule {
    // @Binds makes the Builder itself the map value. A lookup under
    // MyFirebaseMessagingService.class returns this factory.
    @Binds
    @IntoMap
    @ClassKey(MyFirebaseMessagingService.class)
    abstract AndroidInjector.Factory<?> bindMyFirebaseMessagingSubcomponent(MyFirebaseMessagingSubcomponent.Builder builder);

    // Same pattern as above, keyed by FirebaseInstanceService.class, which returns the
    // FirebaseInstanceSubcomponent Builder.
    @Binds
    @IntoMap
    @ClassKey(FirebaseInstanceService.class)
    abstract AndroidInjector.Factory<?> bindFirebaseInstanceSubcomponent(FirebaseInstanceSubcomponent.Builder builder);
}
