package com.galvino.launch.injection.subcomponents;

import dagger.Module;

/**
 * Declares no bindings, so installing it adds nothing to a component.
 */
@Module
public abstract class ActivityBindingModule2 {
}
