/*
 * Dagger subcomponent that injects an InviteContactsDialog. The abstract Builder seeds a new
 * subcomponent with the dialog instance being injected.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.invite.InviteContactsDialog;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface InviteSubcomponent extends AndroidInjector<InviteContactsDialog> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InviteContactsDialog> {
    }
}
