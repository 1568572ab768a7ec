/*
 * Injects ProfileActivity; ActivityBindingModule keys this Builder by ProfileActivity.class in the
 * activity injector map.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.profile.ProfileActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileActivitySubcomponent extends AndroidInjector<ProfileActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProfileActivity> {}

}
