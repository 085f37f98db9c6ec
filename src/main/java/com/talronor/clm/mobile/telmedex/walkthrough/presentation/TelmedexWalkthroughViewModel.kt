/*
 * Backs the walkthrough screen. It loads the language list at construction, switches and stores
 * the app language, starts guest login, and runs Facebook and Google login and enrollment. Results
 * reach the view in two ways: copies of the view state passed to setState, and events sent with
 * postEvent. Each social flow keeps its latest subscription in its own field, and that field is
 * also registered in the shared disposables container. A repeated call first removes the old
 * subscription and then subscribes again. Everything else is added to disposables and lives as
 * long as the view model.
 */
package com.talronor.clm.mobile.telmedex.walkthrough.presentation

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.walkthrough.TelmedexWalkthroughContract
import com.talronor.clm.mobileapp.core.data.model.ClmLanguage
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.login.data.Program
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelMaybeObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.dictionaryListSortedByPreferredLanguage
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.stringListSortedByPreferredLanguage
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import java.util.Locale

class TelmedexWalkthroughViewModel(app: Application): TelmedexViewModel<TelmedexWalkthroughContract.TelmedexWalkthroughViewState>(app),
    TelmedexWalkthroughContract.TelmedexWalkthroughViewModel {
    /**
     * These collaborators are resolved from the app's Kodein injector when the view model is
     * built, not lazily.
     */
    private val firebase: TelmedexFirebase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()
    private val loginUseCase: TelmedexLoginContract.TelmedexLoginUseCase = injector(app).instance()

    /**
     * The four social sources are named Kodein bindings of the same Maybe types, so the string tag
     * alone decides which flow each field gets.
     */
    private val googleLoginCompletable: Maybe<Any> = injector(app).instance("googleLogin")
    private val facebookLoginCompletable: Maybe<Any> = injector(app).instance("facebookLogin")
    private val facebookEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> = injector(app).instance("facebookEnroll")
    private val googleEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> = injector(app).instance("googleEnroll")

    /**
     * Each field holds only the most recent subscription of its flow, so the next call can take
     * exactly that one back out of disposables.
     */
    private var facebookLoginDisposable: Disposable? = null
    private var googleLoginDisposable: Disposable? = null
    private var facebookEnrollmentDisposable: Disposable? = null
    private var googleEnrollmentDisposable: Disposable? = null

    init {
        // Subscribed once from init. Each list emitted by the LANGUAGES dictionary replaces
        // languageList, and selectedLanguageCode is re-read from the stored preference.
        synchronizationUseCase.getDictionary("LANGUAGES")
            .subscribeWith(
                ViewModelObserver<List<Dictionary>>(
                    viewModel =  this,
                    showError = false,
                    onNext = { languagesList ->
                        val sortedLanguages = if (languagesList.isNotEmpty()) {
                            // A non-empty dictionary is ordered by preferred language, for example
                            // with the user's current language first.
                            languagesList.dictionaryListSortedByPreferredLanguage()
                        } else {
                            // An empty dictionary falls back to the two fixed codes, so the picker
                            // is never left without choices.
                            listOf("ar", "en").stringListSortedByPreferredLanguage()
                        }

                        setState(state.copy(
                            languageList = sortedLanguages,
                            selectedLanguageCode = synchronizationUseCase.getLocalPreference("LANGUAGE")))
                    }
                )
            )
            .addTo(disposables)
    }

    override fun getDefaultViewState() = TelmedexWalkthroughContract.TelmedexWalkthroughViewState()

    /**
     * Returns an empty string instead of null when no language has been stored yet.
     */
    override val language: String get() = synchronizationUseCase.getLocalPreference("LANGUAGE") ?: ""

    override fun visitAsGuest() {
        loginUseCase.loginAsGuest()
            .doOnSubscribe {
                // The progress flag is raised when the subscription starts and is cleared only in
                // the completion callback.
                setState(state.copy(showProgress = true))
            }
            .subscribeWith(
                ViewModelCompletableObserver(this) {
                    // Filters are reset before visitAsGuest is set, so the next screen starts
                    // without earlier filter selections.
                    clearFilters()
                    setState(state.copy(showProgress = false, visitAsGuest = true))
                }
            )
            .addTo(disposables)
    }

    private fun clearFilters() {
        globallyResetFilters()
    }

    override fun performFacebookLogin() {
        // Removing it from the CompositeDisposable also disposes it, so a second tap does not
        // leave two logins running.
        facebookLoginDisposable?.let { disposables.remove(it) }
        facebookLoginDisposable = facebookLoginCompletable.subscribeWith(
            ViewModelMaybeObserver<Any>(
                viewModel = this,
                onSuccess = {
                    postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                    logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_SUCCESS, CLMFirebase.SignupOption.FACEBOOK)
                }
            )
        )

        // The cast cannot fail, because the field was assigned on the line above.
        disposables.add(facebookLoginDisposable as Disposable)
    }

    override fun performFacebookEnroll() {
        // This follows the same replace-then-subscribe pattern as the login flows.
        facebookEnrollmentDisposable?.let { disposables.remove(it) }
        facebookEnrollmentDisposable = facebookEnrollUseCase.subscribeWith(
            ViewModelMaybeObserver(
                    viewModel = this,
                    onSuccess = {
                        it?.let {
                            // Only a non-null enrollment result is posted, as the event the view
                            // receives.
                            postEvent(it)
                        }
                    }
                )
        )

        disposables.add(facebookEnrollmentDisposable as Disposable)
    }

    override fun performGoogleLogin(context: Context) {
        googleLoginDisposable?.let { disposables.remove(it) }
        // An anonymous observer subclass is used here so that onError can be overridden; the
        // Facebook flow passes callbacks instead.
        googleLoginDisposable = googleLoginCompletable.subscribeWith(
            object : ViewModelMaybeObserver<Any>(this){
                override fun onSuccess(t: Any) {
                    // This success posts the same login event as Facebook but sends no Firebase
                    // auth event.
                    postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                }

                // An ApiError.InvalidSocial is replaced by a Throwable that carries the localized
                // message and keeps the original as its cause. Any other error reaches the base
                // handler unchanged.
                override fun onError(e: Throwable) {
                    super.onError(
                        if (e is ApiError.InvalidSocial)
                            Throwable(context.getString(R.string.labels_walkthrough_register_social_invalid), e)
                        else e
                    )
                }
            }
        )

        disposables.add(googleLoginDisposable as Disposable)
    }

    override fun performGoogleEnroll() {
        googleEnrollmentDisposable?.let { disposables.remove(it) }
        googleEnrollmentDisposable = googleEnrollUseCase.subscribeWith(
            ViewModelMaybeObserver(
                viewModel = this,
                onSuccess = {
                    it?.let {
                        // As with Facebook, a null result is dropped rather than posted.
                        postEvent(it)
                    }
                }
            )
        )

        disposables.add(googleEnrollmentDisposable as Disposable)
    }

    override fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption) {
        // The sign-up option is logged under the SIGNUP_OPTION parameter using its value string.
        firebase.log(eventName, CLMFirebase.Parameters.SIGNUP_OPTION, signupOption.value)
    }

    override fun setSelectedLang(language: ClmLanguage) {
        var locale: Locale
        // Only two codes get a region: "ar" becomes ar-KW and "en" becomes en-US. Any other code
        // leaves the current default locale in place.
        when (language.code) {
            "ar" -> {
                locale = Locale.forLanguageTag(language.code + "-KW")
            }
            "en" -> {
                locale = Locale.forLanguageTag(language.code + "-US")
            }
            else -> {
                locale = Locale.getDefault()
            }
        }

        // The JVM default locale and the base context's configuration are changed before the
        // preference is written.
        Locale.setDefault(locale)
        val config: Configuration = app.baseContext.resources.configuration
        config.setLocale(locale)
        app.baseContext.createConfigurationContext(config)

        // The state change is published only after the code is stored. A view reacting to
        // languageSaved therefore reads the new preference.
        synchronizationUseCase.setLocalPreference("LANGUAGE", language.code)
            .subscribeWith(
                ViewModelCompletableObserver(this) {
                    // The code and the name both come from the same ClmLanguage, so the stored
                    // preference and the state agree.
                    setState(
                        state.copy(
                            languageSaved = true,
                            selectedLanguageCode = language.code,
                            selectedLanguageName = language.name
                        )
                    )
                }
            )
            .addTo(disposables)
    }

    override fun afterChangedLanguage() {
        // Completion is reported through the isResetedTimestamps flag rather than an event.
        synchronizationUseCase.resetUpdateTimes()
            .subscribeWith(
                ViewModelCompletableObserver(this) {
                    // The flag is set only after resetUpdateTimes completes, so a view watching it
                    // knows the update times are cleared.
                    setState(state.copy(isResetedTimestamps = true))
                }
            )
            .addTo(disposables)
    }

    override fun saveSelectedProgram(program: Program) {
    }
}
