/*
 * Throwable with a private constructor, so only the shared instance exists.
 */
package com.galvino.launch.utility;

public final class AbortSignal extends Throwable {
    private AbortSignal() {
    }

    public static final AbortSignal instance = new AbortSignal();
}
