package com.galvino.launch.injection.subcomponents;

import dagger.Module;

/**
 * Declares no bindings, so including this module adds nothing yet.
 */
@Module
public abstract class FragmentBindingModule {
}
