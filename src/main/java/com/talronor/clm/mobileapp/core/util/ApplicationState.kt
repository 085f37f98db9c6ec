/*
 * Publishes sync progress and network connectivity as Rx streams. Sync work is wrapped by the two
 * transformers, which count active subscriptions in a counter shared by every instance. They push
 * ERROR_SYNCING on failure, or DONE_SYNCING once a completion leaves the counter at zero.
 * getSyncState replays the latest of these states to subscribers. Network state comes from mapping
 * each connectivity update onto three coarse states.
 */
package com.talronor.clm.mobileapp.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ApplicationState(internal var context: Context) : ApplicationContract.ApplicationState {

    companion object {
        /**
         * Shared across all instances, so DONE_SYNCING waits for work started through any of them.
         */
        var countToSyncing = AtomicInteger()
    }

    /**
     * Starts at SYNCING and, being a BehaviorSubject, hands the latest state to each new
     * subscriber; a dispose never emits a state here.
     */
    @JvmField
    internal var syncState: BehaviorSubject<ApplicationContract.ApplicationState.SyncState>
            = BehaviorSubject.createDefault(ApplicationContract.ApplicationState.SyncState.SYNCING)

    override fun getSyncState(): Observable<ApplicationContract.ApplicationState.SyncState> {
        return syncState
    }

    override fun getNetworkState(): Observable<ApplicationContract.ApplicationState.NetworkState> {
        return ReactiveNetwork
                .observeNetworkConnectivity(context)
                .map {
                    // States other than DISCONNECTED and CONNECTED, such as connecting, fall
                    // through to this default.
                    var state = ApplicationContract.ApplicationState.NetworkState.DISCONNECTED
                    if (it.state() == NetworkInfo.State.DISCONNECTED) {
                        state = ApplicationContract.ApplicationState.NetworkState.DISCONNECTED
                    } else if (it.state() == NetworkInfo.State.CONNECTED && it.type() == ConnectivityManager.TYPE_WIFI) {
                        state = ApplicationContract.ApplicationState.NetworkState.WIFI
                    } else if (it.state() == NetworkInfo.State.CONNECTED) {
                        state = ApplicationContract.ApplicationState.NetworkState.CONNECTED
                    }
                    state
                }
    }

    override fun handleOnSyncCompletable(): CompletableTransformer {
        return CompletableTransformer {
                // Defer gives each subscription its own counted flag, so re-subscribing the
                // transformed Completable is counted again on its own.
                Completable.defer {
                    val counted = AtomicBoolean()
                    it.doOnSubscribe {
                        counted.set(true)
                        countToSyncing.incrementAndGet()
                    }
                    .onErrorComplete {
                        syncState.onNext(ApplicationContract.ApplicationState.SyncState.ERROR_SYNCING)
                        // getAndSet makes the decrement happen at most once per subscription,
                        // whichever of error, complete or dispose runs first.
                        if (counted.getAndSet(false)) countToSyncing.decrementAndGet()
                        // Rethrowing means the error is not turned into a completion; the stream
                        // still ends with an error.
                        throw it
                    }
                    .doOnComplete {
                        if (counted.getAndSet(false)) countToSyncing.decrementAndGet()
                        // DONE is only emitted when this completion was the last active one; for
                        // example, with two running, the first to finish leaves 1 and emits
                        // nothing.
                        if (countToSyncing.get() == 0) {
                            syncState.onNext(ApplicationContract.ApplicationState.SyncState.DONE_SYNCING)
                        }
                    }
                    .doOnDispose {
                        if (counted.getAndSet(false)) countToSyncing.decrementAndGet()
                    }
                }
        }
    }

    override fun <T> handleOnSyncObservable(): ObservableTransformer<T, T> {
        return ObservableTransformer {
                Observable.defer<T> {
                    val counted = AtomicBoolean()
                    it.doOnSubscribe {
                        counted.set(true)
                        countToSyncing.incrementAndGet()
                    }
                    .onErrorReturn {
                        syncState.onNext(ApplicationContract.ApplicationState.SyncState.ERROR_SYNCING)
                        if (counted.getAndSet(false)) countToSyncing.decrementAndGet()
                        throw it
                    }
                    .doOnComplete {
                        if (counted.getAndSet(false)) countToSyncing.decrementAndGet()
                        if (countToSyncing.get() == 0) {
                            syncState.onNext(ApplicationContract.ApplicationState.SyncState.DONE_SYNCING)
                        }
                    }
                    .doOnDispose {
                        if (counted.getAndSet(false)) countToSyncing.decrementAndGet()
                    }
                }
        }
    }
}
