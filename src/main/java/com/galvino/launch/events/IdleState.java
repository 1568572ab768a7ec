/*
 * Stateless singleton marker whose private constructor makes INSTANCE the sole instance.
 */
package com.galvino.launch.events;

public final class IdleState {
    public static final IdleState INSTANCE = new IdleState();
    private IdleState() {}
}
