/*
 * Wires the media feature into Kodein. A singleton binding is created on its first request and
 * then shared. A provider binding builds a new presenter, use case or repository on every
 * retrieval, and the remote repository is generated by the shared Retrofit instance.
 */
package com.talronor.clm.mobileapp.media

import com.talronor.clm.mobileapp.media.data.MediaRemoteRepository
import com.talronor.clm.mobileapp.media.data.MediaRepository
import com.talronor.clm.mobileapp.media.domain.MediaUseCase
import com.talronor.clm.mobileapp.media.presentation.MediaController
import com.talronor.clm.mobileapp.media.presentation.MediaPresenter
import com.talronor.clm.mobileapp.media.presentation.MediaProviderImpl
import com.talronor.clm.mobileapp.media.presentation.ml_vison_scanner.MlScannerController
import com.talronor.clm.mobileapp.media.presentation.ml_vison_scanner.MlScannerPresenter
import com.talronor.clm.mobileapp.media.presentation.scanner.ScannerController
import com.talronor.clm.mobileapp.media.presentation.scanner.ScannerPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.singleton
import retrofit2.Retrofit

val mediaDependency = Kodein.Module {
    // Controllers register themselves for activity results, so each exists once.
    bind<MediaController>() with singleton { MediaController(kodein) }
    bind<ScannerController>() with singleton { ScannerController(kodein) }
    bind<MlScannerController>() with singleton { MlScannerController(kodein) }
    // As a singleton, the provider is added to the callbacks handler exactly once, when it is
    // first requested. A provider binding would add a new callback on each retrieval.
    bind<MediaContract.MediaProvider>() with singleton {
        MediaProviderImpl(instance()).also { instance<Architecture.CLMCallbacksHandler>().addCallback(it) }
    }
    bind<MediaContract.MediaPresenter>() with provider { MediaPresenter(kodein) }
    bind<MediaContract.ScannerPresenter>() with provider { ScannerPresenter(kodein) }
    bind<MediaContract.MlScannerPresenter>() with provider { MlScannerPresenter(kodein) }
    // The four dependencies are resolved by type each time a use case is built.
    bind<MediaContract.MediaUseCase>() with provider { MediaUseCase(instance(), instance(), instance(), instance()) }
    bind<MediaContract.MediaRepository>() with provider { MediaRepository(instance(), instance(), instance()) }
    // Retrofit builds the interface implementation from its annotations, and each retrieval
    // creates a fresh one.
    bind<MediaRemoteRepository>() with provider { instance<Retrofit>().create(MediaRemoteRepository::class.java) }
}
