/*
 * Injects BaseAppCompatActivity itself; FragmentBindingModule keys its Builder by
 * BaseAppCompatActivity.class, so a lookup must use exactly that class.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.base.BaseAppCompatActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BaseDialogSubcomponent extends AndroidInjector<BaseAppCompatActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BaseAppCompatActivity> {}

}
