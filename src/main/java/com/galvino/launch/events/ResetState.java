/*
 * Stateless singleton marker; with the constructor private, INSTANCE is the only instance.
 */
package com.galvino.launch.events;

public final class ResetState {
    public static final ResetState INSTANCE = new ResetState();
    private ResetState() {}
}
