package com.galvino.launch.utility;

/**
 * One shared instance, so handlers can match it with ==.
 */
public final class CancelSignal extends Throwable {
    private CancelSignal() {

    }

    public static final CancelSignal instance = new CancelSignal();
}
