package com.talronor.clm.mobileapp.core.data.synchronize

import io.reactivex.CompletableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer

interface SynchronizationContract {

    /**
     * How long, in milliseconds, synchronized data stays fresh.
     */
    interface SynchronizationInterval {
        val interval: Long
    }

    /**
     * Transformers that skip a synchronization done less than interval ago and record the time of
     * each completed one. An interval of 0 always synchronizes.
     */
    interface SynchronizationUseCase {
        fun <T2> checkIfNeeded(type: Class<T2>, forced: Boolean = false, interval: Long = 0, tag: String = ""): CompletableTransformer
        fun <T1, T2> checkIfNeededObservable(type: Class<T1>, forced: Boolean = false, interval: Long = 0): ObservableTransformer<T2, T2>
        fun <T1, T2> checkIfNeededSingle(type: Class<T1>, forced: Boolean = false, interval: Long = 0): SingleTransformer<T2, T2>
    }
}
