/*
 * Injects EditProfileActivity; its Builder is the activity-map factory under
 * EditProfileActivity.class, seeding the activity and then building.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.profile.edit.EditProfileActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EditProfileActivitySubcomponent extends AndroidInjector<EditProfileActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EditProfileActivity> {}

}
