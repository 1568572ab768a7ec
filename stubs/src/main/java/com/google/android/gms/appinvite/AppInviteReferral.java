// Stand-in for App Invites' AppInviteReferral (not served): reads the deep link and invitation id carried by an invitation intent.
package com.google.android.gms.appinvite;

import android.content.Intent;

public final class AppInviteReferral {

    static final String EXTRA_INVITATION_ID = "com.google.android.gms.appinvite.INVITATION_ID";

    private AppInviteReferral() {
    }

    public static String getDeepLink(Intent intent) {
        return intent == null ? null : intent.getDataString();
    }

    public static String getInvitationId(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_INVITATION_ID);
    }
}
