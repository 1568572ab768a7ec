/*
 * Injects GalleryActivity; the Builder is bound under GalleryActivity.class in the activity map
 * and seeds the activity before building.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.common.gallery.GalleryActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GalleryActivitySubcomponent extends AndroidInjector<GalleryActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<GalleryActivity> {}

}
