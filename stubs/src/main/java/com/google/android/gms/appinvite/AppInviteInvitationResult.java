// Stand-in for App Invites' AppInviteInvitationResult (not served): the status of the invitation lookup and its intent.
package com.google.android.gms.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Result;

public interface AppInviteInvitationResult extends Result {
    Intent getInvitationIntent();
}
