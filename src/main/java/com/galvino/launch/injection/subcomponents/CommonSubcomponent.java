/*
 * Declares a Dagger subcomponent that injects an ImagePickerBottomSheet; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.common.ImagePickerBottomSheet;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CommonSubcomponent extends AndroidInjector<ImagePickerBottomSheet> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ImagePickerBottomSheet> {}
}
