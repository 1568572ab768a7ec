/*
 * Injects the cropper library's CropImageActivity; ActivityBindingModule keys the Builder by that
 * library class, just as it does for app screens.
 */
package com.galvino.launch.injection.subcomponents;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CropImageActivitySubcomponent extends AndroidInjector<CropImageActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CropImageActivity> {}

}
