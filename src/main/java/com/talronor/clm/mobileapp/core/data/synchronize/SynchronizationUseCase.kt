/*
 * Wraps sync streams so they run only when the stored last-sync time is older than an interval. On
 * subscribe, each transformer reads a LastUpdate record keyed by class name and may cancel the
 * subscription. On a normal finish, it switches to the threadExecutor scheduler and writes a fresh
 * timestamp under the same key. A run that is skipped or fails leaves the old timestamp in place.
 */
package com.talronor.clm.mobileapp.core.data.synchronize

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.realm.LastUpdate
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import io.reactivex.CompletableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.schedulers.Schedulers

class SynchronizationUseCase constructor(
    val repository: Architecture.LocalRepository,
    val schedulerApplier: Architecture.SchedulerApplier,
    val threadExecutor: ThreadExecutor
) : SynchronizationContract.SynchronizationUseCase {

    /**
     * The key is the class name, or "name-tag" when the tag is not blank, so one type can keep
     * separate timestamps per tag.
     */
    override fun <T2> checkIfNeeded(
        type: Class<T2>,
        forced: Boolean,
        interval: Long,
        tag: String
    ): CompletableTransformer {
        // The read happens in doOnSubscribe, so it runs on the subscribing thread before any
        // upstream work starts.
        return CompletableTransformer { observable ->
            observable.doOnSubscribe { disposable ->
                if (!forced) {
                    val lastUpdate = if (tag.isBlank()) { type.name } else "${type.name}-$tag"
                    repository.getByCode(
                        LastUpdate::class.java,
                        lastUpdate
                    )?.let {
                        // Skip the sync if the last one is not older than the interval
                        if (System.currentTimeMillis() - it.date <= interval) {
                            // Example: saved date 1000, now 4000, interval 5000 gives 3000 <=
                            // 5000, so the sync is skipped. Disposing cancels upstream, so
                            // doOnComplete does not run and the old date stays.
                            disposable.dispose()
                        }
                    }
                }
            }
                .observeOn(
                    Schedulers.from(threadExecutor)
                )
                .doOnComplete {
                    // observeOn comes before this step, so the save runs on the threadExecutor
                    // scheduler.
                    val lastUpdate = if (tag.isBlank()) { type.name } else "${type.name}-$tag"
                    repository.save(
                        LastUpdate(
                            code = lastUpdate,
                            date = System.currentTimeMillis()
                        )
                    )
                }
        }
    }

    /**
     * Only the class name is used as the key, so this cannot share a record with a tagged
     * checkIfNeeded call.
     */
    override fun <T1, T2> checkIfNeededObservable(
        type: Class<T1>,
        forced: Boolean,
        interval: Long
    ): ObservableTransformer<T2, T2> {
        return ObservableTransformer { observable ->
            observable.doOnSubscribe { disposable ->
                if (!forced) {
                    repository.getByCode(
                        LastUpdate::class.java,
                        type.name
                    )?.let {
                        // Skip the sync if the last one is not older than the interval
                        if (System.currentTimeMillis() - it.date <= interval) {
                            // A skip cancels the stream before any item is emitted.
                            disposable.dispose()
                        }
                    }
                }
            }
                .observeOn(
                    Schedulers.from(threadExecutor)
                )
                .doOnComplete {
                    // The timestamp is saved once on completion, not for each item; an error saves
                    // nothing.
                    repository.save(
                        LastUpdate(
                            code = type.name,
                            date = System.currentTimeMillis()
                        )
                    )
                }
        }
    }

    override fun <T1, T2> checkIfNeededSingle(
        type: Class<T1>,
        forced: Boolean,
        interval: Long
    ): SingleTransformer<T2, T2> {
        // Same as the Observable version, but for a Single.
        return SingleTransformer { observable ->
            observable.doOnSubscribe { disposable ->
                if (!forced) {
                    repository.getByCode(
                        LastUpdate::class.java,
                        type.name
                    )?.let {
                        // Skip the sync if the last one is not older than the interval
                        if (System.currentTimeMillis() - it.date <= interval) {
                            disposable.dispose()
                        }
                    }
                }
            }
                .observeOn(
                    Schedulers.from(threadExecutor)
                )
                .doOnSuccess {
                    // Only a successful Single records the time, so a failed sync is retried on
                    // the next subscribe.
                    repository.save(
                        LastUpdate(
                            code = type.name,
                            date = System.currentTimeMillis()
                        )
                    )
                }
        }
    }
}
