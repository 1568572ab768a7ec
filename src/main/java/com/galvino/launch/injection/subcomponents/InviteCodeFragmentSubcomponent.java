/*
 * Declares a Dagger subcomponent that injects an InviteCodeFragment; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.invite.InviteCodeFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface InviteCodeFragmentSubcomponent extends AndroidInjector<InviteCodeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InviteCodeFragment> {}
}
