package com.galvino.launch.injection.subcomponents;

import dagger.Module;

/**
 * Declares no bindings, so including it contributes nothing.
 */
@Module
public abstract class ActivityBindingsModule {
}
