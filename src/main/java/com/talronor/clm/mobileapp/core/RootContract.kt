/*
 * Declares a use case whose updateToken streams Boolean results.
 */
package com.talronor.clm.mobileapp.core

import io.reactivex.Observable

interface RootContract {

    interface RootUseCase : Architecture.UseCase {
        fun updateToken(): Observable<Boolean>
    }
}
