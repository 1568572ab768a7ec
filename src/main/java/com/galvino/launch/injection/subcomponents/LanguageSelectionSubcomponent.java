/*
 * Declares a Dagger subcomponent that injects a LanguageSelectionActivity; its nested Builder is
 * the AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.language.LanguageSelectionActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LanguageSelectionSubcomponent extends AndroidInjector<LanguageSelectionActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LanguageSelectionActivity> {}
}
