/*
 * Holds the language-selection state and reads and writes the chosen language and the walkthrough
 * flag as local preferences through an injected synchronization use case.
 */
package com.talronor.clm.mobile.telmedex.select_language

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance

import io.reactivex.rxkotlin.addTo

class TelmedexSelectLanguageViewModel(app: Application, override val languageCode: String) :
    TelmedexViewModel<TelmedexSelectLanguageContract.TelmedexSelectLanguageViewState>(app),
    TelmedexSelectLanguageContract.TelmedexSelectLanguageViewModel {

    private val WALKTHROUGH_SEEN: String = "WALKTHROUGH_SEEN"

    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase =
        (app.injector() as KodeinAwareBase).instance()

    init {
        // Seeds the state with the constructor's language code, replacing the empty default.
        state = state.copy(languageCode = languageCode)
    }


    /**
     * Reads the "LANGUAGE" preference, giving an empty string when none is stored; the setter
     * writes it by subscribing to the use case's Completable, with completion and errors handed to
     * a ViewModelCompletableObserver and the subscription kept in disposables.
     */
    override var language: String
        get() = synchronizationUseCase.getLocalPreference("LANGUAGE") ?: ""
        set(lang) {
            synchronizationUseCase.setLocalPreference("LANGUAGE", lang)
                .subscribeWith(ViewModelCompletableObserver(this))
                .addTo(disposables)
        }

    override val walkthrough: String
        get() = synchronizationUseCase.getLocalPreference(WALKTHROUGH_SEEN) ?: ""

    override fun getDefaultViewState() = TelmedexSelectLanguageContract.TelmedexSelectLanguageViewState()

}
