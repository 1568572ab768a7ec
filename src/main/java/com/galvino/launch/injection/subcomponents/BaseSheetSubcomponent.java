/*
 * Injects BaseFragment; FragmentBindingModule files this Builder under BaseFragment.class, and the
 * type argument must stay BaseFragment to match.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.base.BaseFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BaseSheetSubcomponent extends AndroidInjector<BaseFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BaseFragment> {}

}
