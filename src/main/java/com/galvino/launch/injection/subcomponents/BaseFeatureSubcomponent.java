/*
 * Injects BaseBottomSheet; its Builder sits in the fragment map under BaseBottomSheet.class and
 * seeds the sheet before building.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.base.BaseBottomSheet;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BaseFeatureSubcomponent extends AndroidInjector<BaseBottomSheet> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BaseBottomSheet> {}

}
