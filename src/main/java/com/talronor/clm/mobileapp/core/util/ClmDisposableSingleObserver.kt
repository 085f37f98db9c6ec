/*
 * Adds nothing to DisposableSingleObserver; subclasses supply onSuccess and onError.
 */
package com.talronor.clm.mobileapp.core.util

import io.reactivex.observers.DisposableSingleObserver

abstract class ClmDisposableSingleObserver<T> : DisposableSingleObserver<T>()
