package com.galvino.launch.utility.schedulers;

import io.reactivex.Scheduler;

/**
 * Implementations supply one scheduler for main-thread work and one for I/O.
 */
public interface SchedulerProvider {
    Scheduler mainScheduler();

    Scheduler ioScheduler();
}
