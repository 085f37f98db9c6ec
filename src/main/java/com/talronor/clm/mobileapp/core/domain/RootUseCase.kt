/*
 * Implements the root contract's token refresh by returning the token repository's Observable
 * unchanged, with no error handling or scheduling added here; the scheduler applier and
 * application state go to the UseCase base class.
 */
package com.talronor.clm.mobileapp.core.domain

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.RootContract
import io.reactivex.Observable

class RootUseCase(
        schedulerApplier: Architecture.SchedulerApplier,
        private val tokenRepository: Architecture.TokenRepository,
        private val errorHandler: Architecture.ErrorHandler,
        applicationState: ApplicationContract.ApplicationState
) : UseCase(schedulerApplier, applicationState), RootContract.RootUseCase {

    override fun updateToken(): Observable<Boolean> = tokenRepository.updateToken()
}
