package com.galvino.launch.utility.schedulers;

import d.b.v;

/**
 * Implementations supply one scheduler for main-thread work and one for I/O.
 */
public interface SchedulerProvider {
    v mainScheduler();

    v ioScheduler();
}
