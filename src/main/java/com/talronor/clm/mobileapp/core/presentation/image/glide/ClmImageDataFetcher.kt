/*
 * Glide DataFetcher that loads an Image's bytes remotely: it obtains a token, requests the image
 * by id with that token, and hands the bytes to Glide as a ByteBuffer. Its subscription goes into
 * one CompositeDisposable that cancel and cleanup both clear.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.image.data.Code
import com.talronor.clm.mobileapp.core.presentation.image.data.Image
import com.talronor.clm.mobileapp.core.presentation.image.data.ImageRepositoryContract

import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.nio.ByteBuffer

class ClmImageDataFetcher(
    private val clmApi: ImageRepositoryContract,
    private val tokenRepository: Architecture.TokenRepository,
    private val request: Image
) : DataFetcher<ByteBuffer> {

    private val disposables = CompositeDisposable()

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ByteBuffer>) {
        tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap { clmApi.getImage(it.token, Code(request.id))}
            .map { it.data }
            .subscribe({ callback.onDataReady(ByteBuffer.wrap(it)) }, {callback.onLoadFailed(Exception(it))})
            .addTo(disposables)
    }

    override fun cancel() {
        disposables.clear()
    }

    override fun getDataClass(): Class<ByteBuffer> = ByteBuffer::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE

    override fun cleanup() {
        disposables.clear()
    }
}
