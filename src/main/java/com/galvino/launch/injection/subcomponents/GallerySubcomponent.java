/*
 * Declares a Dagger subcomponent that injects an ImageFragment; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.common.gallery.ImageFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GallerySubcomponent extends AndroidInjector<ImageFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ImageFragment> {}
}
