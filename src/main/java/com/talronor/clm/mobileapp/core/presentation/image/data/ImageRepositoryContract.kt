package com.talronor.clm.mobileapp.core.presentation.image.data

import io.reactivex.Single

/**
 * Fetches an image's bytes by its code.
 */
interface ImageRepositoryContract {
    fun getImage(token: String, code: Code): Single<Image>
}

data class Code(val code: String)

class Image(val id: String, val data: ByteArray = ByteArray(0))
