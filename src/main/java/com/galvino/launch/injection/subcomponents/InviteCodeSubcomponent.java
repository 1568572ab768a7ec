/*
 * Declares a Dagger subcomponent that injects an InviteCodeActivity; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.invite.InviteCodeActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface InviteCodeSubcomponent extends AndroidInjector<InviteCodeActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InviteCodeActivity> {}
}
