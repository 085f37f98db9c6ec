/*
 * Adapts RxJava's CompletableObserver to a CLMListener by forwarding subscription, completion and
 * error callbacks to it unchanged.
 */
package com.talronor.clm.mobileapp.core.presentation

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

class CLMCompletableObserver(val listener: CLMListener) : CompletableObserver {
    override fun onComplete() = listener.onComplete()

    override fun onSubscribe(d: Disposable) = listener.onSubscribe(d)

    override fun onError(e: Throwable) = listener.onError(e)

}
