package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.utility.receivers.MySMSBroadcastReceiver;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builds the injector that fills the injected fields of one MySMSBroadcastReceiver instance.
 */
@Subcomponent
public interface SmsReceiverSubcomponent extends AndroidInjector<MySMSBroadcastReceiver> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MySMSBroadcastReceiver> {
    }
}
