/*
 * Callbacks that mirror an Rx observer's subscribe, complete and error events.
 */
package com.talronor.clm.mobileapp.core.presentation

import io.reactivex.disposables.Disposable

interface CLMListener {
    fun onSubscribe(d: Disposable)
    fun onComplete()
    fun onError(e: Throwable)
}
