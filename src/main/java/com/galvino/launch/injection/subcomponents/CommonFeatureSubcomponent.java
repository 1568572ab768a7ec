/*
 * Injects CartCreateDialog; FragmentBindingModule stores this Builder as the Factory for
 * CartCreateDialog.class in its injector map.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.common.CartCreateDialog;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CommonFeatureSubcomponent extends AndroidInjector<CartCreateDialog> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CartCreateDialog> {}

}
