/*
 * Forwards photo requests to a MediaController taken once from the Kodein injector at
 * construction; chooseOrTakePhoto hands the caller's cropper listener straight to
 * startMediaIntent.
 */
package com.talronor.clm.mobileapp.media.presentation

import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance

/**
 * presenter which delegates choosing or taking a photo to [MediaController]
 */
open class MediaPresenter(private var injector: Kodein) : MediaContract.MediaPresenter {

    var mediaController: MediaController = injector.instance<MediaController>()

    override fun chooseOrTakePhoto(listener: MediaController.CropperListener) {
        mediaController.startMediaIntent(listener)
    }

}
