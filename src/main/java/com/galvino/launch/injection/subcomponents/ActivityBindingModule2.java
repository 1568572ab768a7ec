/*
 * Registers the two receiver subcomponent builders in Dagger's map of injector factories, keyed by
 * receiver class. When dagger.android injects a MySMSBroadcastReceiver or a
 * NotificationDismissReceiver, it looks up its class and gets the matching builder. Naming both
 * subcomponents in @Module is what lets their Builders be bound here.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.utility.fcm.NotificationDismissReceiver;
import com.galvino.launch.utility.receivers.MySMSBroadcastReceiver;
import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the broadcast receivers' subcomponents into the receiver injector map. AppComponentImpl implements these bindings by hand.
 */
@Module(subcomponents = {
        SmsReceiverSubcomponent.class,
        NotificationDismissSubcomponent.class
})
public abstract class ActivityBindingModule2 {
    // @Binds uses the builder itself as the map value, so the @ClassKey must match the type that
    // SmsReceiverSubcomponent injects.
    @Binds
    @IntoMap
    @ClassKey(MySMSBroadcastReceiver.class)
    abstract AndroidInjector.Factory<?> bindSmsReceiverSubcomponent(SmsReceiverSubcomponent.Builder builder);

    @Binds
    @IntoMap
    @ClassKey(NotificationDismissReceiver.class)
    abstract AndroidInjector.Factory<?> bindNotificationDismissSubcomponent(NotificationDismissSubcomponent.Builder builder);
}
