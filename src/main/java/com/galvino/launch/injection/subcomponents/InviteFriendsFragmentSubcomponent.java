/*
 * Dagger subcomponent that injects an InviteFriendsFragment. Its Builder, through
 * AndroidInjector.Builder, seeds each new subcomponent with the fragment instance.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.invite.InviteFriendsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface InviteFriendsFragmentSubcomponent extends AndroidInjector<InviteFriendsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InviteFriendsFragment> {}
}
