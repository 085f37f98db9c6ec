/*
 * Uploads or deletes the customer avatar remotely, using the token from the token repository;
 * local-storage calls are delegated to the injected local repository.
 */
package com.talronor.clm.mobileapp.media.data

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.media.MediaContract
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody

class MediaRepository(
        private val localRepository: Architecture.LocalRepository,
        private val remoteRepository: MediaRemoteRepository,
        private val tokenRepository: Architecture.TokenRepository) : Architecture.LocalRepository by localRepository, MediaContract.MediaRepository {

    override fun getCustomerPhoto() {
    }

    /**
     * Token emissions are moved to the IO scheduler before the network call, so the upload runs
     * there; a token or remote failure ends the Completable with an error.
     */
    override fun updateCustomerPhoto(avatar: MultipartBody.Part): Completable =
            tokenRepository.getToken()
                    .observeOn(Schedulers.io())
                    .flatMapCompletable { remoteRepository.sendAvatar(it.token,avatar) }


    /**
     * Uses the same token-then-remote chain as the upload, but sends no request body.
     */
    override fun deleteCustomerPhoto(): Completable =
            tokenRepository.getToken()
                    .observeOn(Schedulers.io())
                    .flatMapCompletable { remoteRepository.removeAvatar(it.token) }
}
