/*
 * Injects PermissionDialogFragment; its Builder is the fragment-map factory under
 * PermissionDialogFragment.class and seeds the dialog before building.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.common.PermissionDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CommonDialogSubcomponent extends AndroidInjector<PermissionDialogFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PermissionDialogFragment> {}

}
