/*
 * Subcomponent that injects a NotificationDismissReceiver. ActivityBindingModule2 binds its
 * Builder into the injector map under that receiver's class.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.utility.fcm.NotificationDismissReceiver;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface NotificationDismissSubcomponent extends AndroidInjector<NotificationDismissReceiver> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NotificationDismissReceiver> {
    }
}
