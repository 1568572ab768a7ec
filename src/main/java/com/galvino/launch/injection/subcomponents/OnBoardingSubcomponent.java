/*
 * Dagger subcomponent that injects an OnBoardingActivity. Its Builder seeds each new subcomponent
 * with the activity being injected.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.welcome.onboard.OnBoardingActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface OnBoardingSubcomponent extends AndroidInjector<OnBoardingActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OnBoardingActivity> {
    }
}
