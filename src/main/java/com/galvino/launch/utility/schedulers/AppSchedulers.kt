/*
 * Supplies RxJava schedulers through SchedulerProvider: the Android main thread for UI work and
 * the shared IO pool for blocking work.
 */
package com.galvino.launch.utility.schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppSchedulers : SchedulerProvider {
    override fun mainScheduler() = AndroidSchedulers.mainThread()
    override fun ioScheduler(): Scheduler = Schedulers.io()
}
