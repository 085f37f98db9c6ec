package com.talronor.clm.mobileapp.core.util

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * MainThread (UI Thread) implementation based on a [Scheduler]
 * which will execute actions on the Android UI thread
 */
class UiThread : PostExecutionThread {

    /**
     * Gives the main-thread scheduler, so results are delivered on the Android UI thread.
     */
    override fun getScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
