/*
 * Stateless singleton marker; the private constructor leaves INSTANCE as its only instance.
 */
package com.galvino.launch.events;

public final class EmptyState {
    public static final EmptyState INSTANCE = new EmptyState();
    private EmptyState() {}
}
