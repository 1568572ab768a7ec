/*
 * Declares a Dagger subcomponent that injects an InviteFriendsActivity; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.invite.InviteFriendsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface InviteFriendsSubcomponent extends AndroidInjector<InviteFriendsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InviteFriendsActivity> {}
}
