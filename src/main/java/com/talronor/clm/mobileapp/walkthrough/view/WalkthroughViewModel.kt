/*
 * Backs the walkthrough screen by keeping the chosen language and program in local preferences and
 * in the view state, and by starting the social login and enroll flows. The injected
 * synchronization use case serves both as the preference store and as the source of the LANGUAGES
 * dictionary. Construction first makes sure a language code and name are stored, then loads the
 * language list, which reads those preferences back. Login and enroll results arrive from tagged
 * Maybe instances and become either state copies or posted events, and most subscriptions are
 * added to the shared disposables.
 */
package com.talronor.clm.mobileapp.walkthrough.view

import android.app.Application
import android.util.Log
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Program
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelMaybeObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class WalkthroughViewModel(
        app: Application
) : BaseViewModel<WalkthroughContract.WalkthroughViewState>(app), WalkthroughContract.WalkthroughViewModel {

    private val TAG = WalkthroughViewModel::class.java.simpleName

    /**
     * Both login sources are Maybes resolved by tag, so each one can succeed with a value or
     * complete empty without one.
     */
    private val googleLoginCompletable = app.injector().instance<Maybe<Any>>(tag = "googleLogin")
    private val facebookLoginCompletable = app.injector().instance<Maybe<Any>>(tag = "facebookLogin")

    /**
     * The first element is used as the language code and the second as its display name, as the
     * fallback in init shows.
     */
    val defaultLanguage = app.injector().instance<Pair<String, String>>(tag = "DEFAULT_LANGUAGE")

    private val facebookEnrollUseCase = app.injector().instance<Maybe<SocialResultContract.SocialEnrollResult>>(tag = "facebookEnroll")
    private val googleEnrollUseCase = app.injector().instance<Maybe<SocialResultContract.SocialEnrollResult>>(tag = "googleEnroll")

    private val parametersUseCase = app.injector().instance<SynchronizationContract.SynchronizationUseCase>()

    init {
        // Both values are read before anything is written, so if either one is missing, both the
        // code and the name are overwritten with the default pair.
        val selectedLanguageCode = parametersUseCase.getLocalPreference("LANGUAGE_CODE")
        val selectedLanguageName = parametersUseCase.getLocalPreference("LANGUAGE_NAME")

        // No language stored yet: fall back to the default one
        if (selectedLanguageCode == null || selectedLanguageName == null) {
            parametersUseCase.setLocalPreference("LANGUAGE_CODE", defaultLanguage.first)
            parametersUseCase.setLocalPreference("LANGUAGE_NAME", defaultLanguage.second)
            // isResetActivity is set to true only on this fallback path, when no language was
            // stored yet.
            state = state.copy(
                    selectedLanguageCode = defaultLanguage.first,
                    selectedLanguageName = defaultLanguage.second,
                    isResetActivity = true
            )
        }

        // This runs after the fallback, so the preference reads inside getLanguages find a code
        // even on first launch.
        getLanguages()

    }

    override fun getDefaultViewState(): WalkthroughContract.WalkthroughViewState =
            WalkthroughContract.WalkthroughViewState(emptyList(), emptyList(), null, null, null, null)

    /**
     * Each emission of the dictionary stream replaces languageList as a whole and re-derives the
     * selected language from the stored preferences.
     */
    override fun getLanguages() {
        parametersUseCase.getDictionary("LANGUAGES")
                .subscribeBy(
                        onError = { },
                        onNext = { languageDictionaries ->
                            val selectedDictionary = languageDictionaries.firstOrNull {
                                // The display name comes from the dictionary entry whose code
                                // equals the stored code, for example a stored code x picks the
                                // value of the entry with code x; when no entry matches, the
                                // stored LANGUAGE_NAME is used instead.
                                parametersUseCase.getLocalPreference("LANGUAGE_CODE") == it.code
                            }
                            state = state.copy(
                                    languageList = languageDictionaries,
                                    selectedLanguageCode = parametersUseCase.getLocalPreference("LANGUAGE_CODE"),
                                    selectedLanguageName = selectedDictionary?.value
                                            ?: parametersUseCase.getLocalPreference("LANGUAGE_NAME")
                            )
                        },
                        onComplete = { Log.d(TAG, "get languages complete") }
                ).addTo(disposables)
    }

    override fun saveSelectedProgram(program: Program?) {
        if (program != null) {
            // The id is stored as a string under the Program.SELECTED_PROGRAM key.
            parametersUseCase.setLocalPreference(Program.SELECTED_PROGRAM, program.id.toString())
            state = state.copy(
                    selectedProgramId = program.id,
                    selectedProgramName = program.name
            )
        } else {
            // A missing program is stored as the literal text "null", and the state shows the name
            // "Main" with no id.
            parametersUseCase.setLocalPreference(Program.SELECTED_PROGRAM, "null")
            state = state.copy(
                    selectedProgramId = null,
                    selectedProgramName = "Main"
            )
        }
    }

    override fun setSelectedLang(languageDictionary: Dictionary) {
        // The two preference writes run when the Single is subscribed, and the state changes only
        // after both writes return, with isChangeLanguage set to true.
        Single.fromCallable {
            parametersUseCase.setLocalPreference("LANGUAGE_CODE", languageDictionary.code)
            parametersUseCase.setLocalPreference("LANGUAGE_NAME", languageDictionary.value)
        }.subscribeBy(
                onSuccess = {
                    state = state.copy(
                            selectedLanguageCode = languageDictionary.code,
                            selectedLanguageName = languageDictionary.value,
                            isChangeLanguage = true
                    )
                }
        )
    }

    override fun performFacebookLogin() {
        // An event is posted only when the Maybe succeeds with a value, so an empty completion
        // posts nothing from this handler.
        facebookLoginCompletable.subscribeWith(
                ViewModelMaybeObserver<Any>(
                        this,
                        onSuccess = {
                            postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                        }
                )
        ).addTo(disposables)

    }

    override fun performGoogleLogin() {
        // Every outcome here is only logged, and none of them changes state or posts an event.
        googleLoginCompletable.subscribeBy(
                onError = { err ->
                    Log.e(TAG, "performGoogleLogin | login error: ${err.message}")
                },
                onSuccess = {
                    Log.d(TAG, "performGoogleLogin | google login success")
                },
                onComplete = {
                    Log.d(TAG, "performGoogleLogin | completed (cancel or success)")
                }
        )
    }


    override fun performFacebookEnroll() {
        // Only SocialEnrollIncompleteData results are posted as events, while any other successful
        // result is only logged.
        facebookEnrollUseCase.subscribeWith(
                ViewModelMaybeObserver<SocialResultContract.SocialEnrollResult>(
                        this,
                        onSuccess = { socialEnrollResult ->
                            Log.d(TAG, "performFacebookEnroll | facebook enroll success: $socialEnrollResult")

                            if (socialEnrollResult is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData) {
                                postEvent(socialEnrollResult)
                            }
                        }
                )
        ).addTo(disposables)
    }

    /**
     * This mirrors the Facebook enroll flow, but it logs through ClmLogger instead of Log.
     */
    override fun performGoogleEnroll() {
        googleEnrollUseCase.subscribeWith(
                ViewModelMaybeObserver<SocialResultContract.SocialEnrollResult>(
                        this,
                        onSuccess = { socialEnrollResult ->
                            ClmLogger.log("performGoogleEnroll | google enroll success: $socialEnrollResult")
                            if (socialEnrollResult is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData) {
                                postEvent(socialEnrollResult)
                            }
                        }
                )
        ).addTo(disposables)
    }

    override fun performAppleLogin() {
    }

    override fun performTwitterLogin() {
    }

}
