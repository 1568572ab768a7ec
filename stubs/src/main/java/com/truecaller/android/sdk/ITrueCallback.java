// Stand-in for the Truecaller SDK's ITrueCallback (not served): told of a shared profile or of the failure.
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccesProfileShared(TrueProfile profile);

    void onFailureProfileShared(TrueError error);
}
