/*
 * Wraps the feature repository's photo delete and upload calls as Completables and passes each
 * through the same chain of transformers from the injected error handler, scheduler applier and
 * application state.
 */
package com.talronor.clm.mobileapp.media.domain

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.media.MediaContract
import io.reactivex.Completable
import okhttp3.MultipartBody

/**
 * use-case with business logic of feature
 */
class MediaUseCase(
    private val errorHandler: Architecture.ErrorHandler,
    private val repository: MediaContract.MediaRepository, //IMPORTANT: here we need repository for given feature
    private val internetNetworkState: ApplicationContract.ApplicationState,
    private val schedulerApplier: Architecture.SchedulerApplier
) :
    UseCase(schedulerApplier, internetNetworkState),
    MediaContract.MediaUseCase {

    /**
     * The four compose steps wrap the Completable in this order, so the transformer from
     * handleOnSyncCompletable is the outermost layer the subscriber reaches.
     */
    override fun deleteCustomerPhoto(): Completable {
        return repository.deleteCustomerPhoto()
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())
    }

    override fun getCustomerPhoto() {
    }

    /**
     * Passes the multipart part to the repository unchanged and applies the same chain, in the
     * same order, as deleteCustomerPhoto, so editing one chain alone makes the two calls differ.
     */
    override fun updateCustomerPhoto(avatar: MultipartBody.Part): Completable {
        return repository.updateCustomerPhoto(avatar)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())
    }
}
