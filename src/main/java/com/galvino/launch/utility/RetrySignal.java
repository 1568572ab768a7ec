package com.galvino.launch.utility;

/**
 * One shared instance, so handlers can match it with ==.
 */
public final class RetrySignal extends Throwable {
    private RetrySignal() {

    }

    public static final RetrySignal instance= new RetrySignal();
}
