/*
 * Declares a Dagger subcomponent that injects an EditProfileFragment; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.profile.edit.EditProfileFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EditProfileSubcomponent extends AndroidInjector<EditProfileFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EditProfileFragment> {}
}
