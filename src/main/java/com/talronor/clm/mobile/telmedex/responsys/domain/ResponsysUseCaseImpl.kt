/*
 * Fetches a Responsys link for a given context and URL from the local repository. The returned
 * Single is wrapped so that the work starts on a background scheduler, results are delivered on
 * the foreground scheduler, and failures pass through the shared error handler.
 */
package com.talronor.clm.mobile.telmedex.responsys.domain

import android.content.Context

import com.talronor.clm.mobile.telmedex.responsys.ResponsysContract
import com.talronor.clm.mobile.telmedex.responsys.data.model.ResponsysDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Single

class ResponsysUseCaseImpl(
        private val errorHandler: Architecture.ErrorHandler,
        private val repository: ResponsysContract.ResponsysLocalRepository,
        applicationState: ApplicationContract.ApplicationState,
        private val schedulerApplier: Architecture.SchedulerApplier
) : UseCase(schedulerApplier,applicationState), ResponsysContract.ResponsysUseCase {

    override fun getResponsysLink(context: Context, url: String): Single<ResponsysDataContract.Response.ResponsysModel> {
        // The transformers apply in the order listed, so the error handler wraps the stream after
        // the switch to the foreground.
        return repository.getResponsysLink(context, url)
                .compose(schedulerApplier.startOnBackgroundSingle())
                .compose(schedulerApplier.changeToForegroundSingle())
                .compose(errorHandler.handleSingleError())
    }
}
