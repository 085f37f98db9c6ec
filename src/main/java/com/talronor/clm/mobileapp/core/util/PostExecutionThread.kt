package com.talronor.clm.mobileapp.core.util

import io.reactivex.Scheduler

/**
 * The thread that results are delivered on.
 */
interface PostExecutionThread {
    fun getScheduler(): Scheduler
}
