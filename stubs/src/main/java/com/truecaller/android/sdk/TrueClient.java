// Stand-in for the Truecaller SDK's TrueClient (not served): no Truecaller app is installed, so every profile request fails.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class TrueClient {

    private final ITrueCallback callback;

    public TrueClient(Context context, ITrueCallback callback) {
        this.callback = callback;
    }

    /** True only for results of a profile request, and none is ever started here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void getTruecallerUserProfile(Activity activity) {
        callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_TRUECALLER_UNAVAILABLE));
    }

    boolean isUsable() {
        return false;
    }
}
