/*
 * Declares app-wide state: Observable streams of network and sync state, plus transformers for
 * Completable and Observable streams.
 */
package com.talronor.clm.mobileapp.core

import io.reactivex.CompletableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

interface ApplicationContract {

    interface ApplicationState {
        /**
         * WIFI is its own value, apart from CONNECTED.
         */
        enum class NetworkState { DISCONNECTED, CONNECTED, WIFI }

        enum class SyncState { SYNCING, DONE_SYNCING, ERROR_SYNCING }

        fun getSyncState(): Observable<SyncState>
        fun getNetworkState(): Observable<NetworkState>
        fun handleOnSyncCompletable(): CompletableTransformer
        fun <T> handleOnSyncObservable(): ObservableTransformer<T, T>
    }
}
