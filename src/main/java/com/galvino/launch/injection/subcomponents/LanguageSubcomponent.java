/*
 * Subcomponent that injects a LanguageDialogFragment. Dagger generates its Builder, which takes
 * the fragment as the seed instance.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.language.LanguageDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LanguageSubcomponent extends AndroidInjector<LanguageDialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LanguageDialogFragment> {
    }
}
