/*
 * Injects OtpValidationFragment; FragmentBindingModule keys this Builder by
 * OtpValidationFragment.class, and the type argument must name the same class.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.injection.members.OtpValidationFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ReviewFeatureSubcomponent extends AndroidInjector<OtpValidationFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OtpValidationFragment> {}

}
