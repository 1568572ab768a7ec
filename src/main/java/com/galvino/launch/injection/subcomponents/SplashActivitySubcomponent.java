package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.welcome.splash.SplashActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builder seeds the SplashActivity instance, then injects its annotated members.
 */
@Subcomponent
public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}

}
