/*
 * Wires the language screen's two buttons to a language change, persistence and navigation, and
 * logs a screen view on start. On construction it highlights the stored language, then subscribes
 * to each button; each click calls the view, then the view model, then the router, in that order.
 * Subscriptions go into the base presenter's disposables.
 */
package com.talronor.clm.mobile.telmedex.select_language

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexSelectLanguagePresenter(
    private val view: TelmedexSelectLanguageContract.TelmedexSelectLanguageView,
    viewModel: TelmedexSelectLanguageContract.TelmedexSelectLanguageViewModel,
    private val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexSelectLanguageContract.TelmedexSelectLanguageViewState, TelmedexSelectLanguageContract.TelmedexSelectLanguageViewModel>(viewModel, uiEventHandler),
    TelmedexSelectLanguageContract.TelmedexSelectLanguagePresenter {


    init {
        val language = viewModel.language
        // A missing preference reads as an empty string, and then the view keeps whatever
        // highlight it already has.
        if(!language.isNullOrEmpty()){
            view.changeLanguageButtonsColor(language)
        }
        view.buttonNederlandsPressed().subscribe {
            view.changeLanguage("nl")
            // Assigning the property persists the code through the view model's setter, not just
            // in memory.
            viewModel.language = "nl"
            routeToNextScreen()

        }.addTo(disposables)

        view.buttonFrancaisPressed().subscribe {
            view.changeLanguage("fr")
            viewModel.language = "fr"
            routeToNextScreen()
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
        analytics.logView(TelmedexGoogleAnalyticsClassName.LANGUAGE_SELECTION.first, TelmedexGoogleAnalyticsClassName.LANGUAGE_SELECTION.second)
    }

    private fun routeToNextScreen() {
        // Both buttons lead to the same route, whichever code was chosen.
        router.nextScreen(TelmedexWalkthroughRoute)
    }

    override fun onViewStateChanged(state: TelmedexSelectLanguageContract.TelmedexSelectLanguageViewState) {
        view.render(state)
    }
}
