// Stand-in for the Truecaller SDK's TrueError (not served): why no profile was shared, as a type number.
package com.truecaller.android.sdk;

public class TrueError {

    /** The Truecaller app is not on the device, so no profile can be asked for. */
    public static final int ERROR_TYPE_TRUECALLER_UNAVAILABLE = 1;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
