/*
 * Loads either a terms-and-conditions URL or a privacy-policy URL into view state, chosen by the
 * route passed at construction. The init block starts the fetch: the build flavor picks a
 * parameter key, the synchronization use case fetches that parameter, and a non-null value is
 * copied into state. Each subscription is added to disposables so it ends with the view model.
 */
package com.talronor.clm.mobile.telmedex.web_component

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexWebComponentViewState
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.WebComponentRoutes
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexWebComponentViewModel(
    override val app: Application,
    private val route: WebComponentRoutes
) : TelmedexViewModel<TelmedexWebComponentViewState>(app),
    TelmedexWebComponentContract.TelmedexWebComponentViewModel {

    override fun getDefaultViewState() = TelmedexWebComponentViewState()

    override fun getRoute() = route

    /**
     * Resolved from the injector during construction; it must stay declared above the init block,
     * because Kotlin runs initializers in order and init already calls the fetch methods that use
     * it.
     */
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()


    init {
        state = state

        // Any other route starts no fetch, so the state stays at its defaults.
        when (route) {
            WebComponentRoutes.TERMS -> getTermsUrl()
            WebComponentRoutes.POLICY -> getPrivacyPolicyUrl()
            else -> {}
        }
    }


    override fun getTermsUrl() {
        val buildConfig: TelmedexBuildConfig = app.injector().instance()

        // A flavor other than the two listed yields an empty key, and that empty key is still
        // requested.
        val termsConst = when (buildConfig.flavor) {
            "bpEs" -> "MOBILE_TERMS_AND_CONDITIONS_URL"
            "bpPt" -> "MOBILE_TERMS_AND_CONDITIONS_URL_CS"
            else -> ""
        }

        // showProgress is set on subscribe and cleared on error or once a non-null value arrives.
        synchronizationUseCase.getParameter(termsConst)
            .doOnSubscribe { state = state.copy(showProgress = true) }
            .doOnError { state = state.copy(showProgress = false) }
            .subscribeWith(ViewModelObserver(this, "getParameter", false) {
                // A null value writes no URL and leaves showProgress as it is.
                it.value?.let {
                    state = state.copy(termsAndConditionsUrl = it.value, showProgress = false)
                }
            })
            .addTo(disposables)
    }

    override fun getPrivacyPolicyUrl() {
        val buildConfig: TelmedexBuildConfig = app.injector().instance()

        val policyConst = when (buildConfig.flavor) {
            "bpEs" -> "MOBILE_PRIVACY_POLICY_URL"
            "bpPt" -> "MOBILE_PRIVACY_POLICY_URL_CS"
            else -> ""
        }

        // Uses the same progress handling as the terms fetch, but writes privacyPolicyUrl instead.
        synchronizationUseCase.getParameter(policyConst)
            .doOnSubscribe { state = state.copy(showProgress = true) }
            .doOnError { state = state.copy(showProgress = false) }
            .subscribeWith(ViewModelObserver(this, "getParameter", false) {
                it.value?.let {
                    state = state.copy(privacyPolicyUrl = it.value, showProgress = false)
                }
            })
            .addTo(disposables)
    }
}
