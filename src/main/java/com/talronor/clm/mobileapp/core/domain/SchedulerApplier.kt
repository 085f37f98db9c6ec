/*
 * Supplies Rx transformers that move work between the io scheduler and the Android main thread.
 * The startOn variants use subscribeOn, so the upstream, including the subscription itself, runs
 * on io. The changeTo variants use observeOn, which moves only the emissions that follow that
 * point in the chain.
 */
package com.talronor.clm.mobileapp.core.domain

import com.talronor.clm.mobileapp.core.Architecture
import io.reactivex.CompletableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerApplier : Architecture.SchedulerApplier {

    override fun <T> startOnBackground(): ObservableTransformer<T, T> =
            ObservableTransformer {
                it.subscribeOn(Schedulers.io())
            }

    override fun <T> changeToForegroundObservable(): ObservableTransformer<T, T> =
            ObservableTransformer {
                it.observeOn(AndroidSchedulers.mainThread())
            }

    override fun changeToForeground(): CompletableTransformer =
            CompletableTransformer {
                it.observeOn(AndroidSchedulers.mainThread())
            }

    override fun <T> startOnBackgroundSingle(): SingleTransformer<T, T> =
            SingleTransformer {
                it.subscribeOn(Schedulers.io())
            }

    /**
     * Unlike startOnBackgroundSingle, this moves only the downstream of this point onto io and
     * leaves where the source runs unchanged.
     */
    override fun <T> changeToBackgroundSingle(): SingleTransformer<T, T> =
            SingleTransformer {
                it.observeOn(Schedulers.io())
            }

    override fun <T> changeToForegroundSingle(): SingleTransformer<T, T> =
            SingleTransformer {
                it.observeOn(AndroidSchedulers.mainThread())
            }

    override fun startOnBackgroundCompletable(): CompletableTransformer =
            CompletableTransformer {
                it.subscribeOn(Schedulers.io())
            }
}
