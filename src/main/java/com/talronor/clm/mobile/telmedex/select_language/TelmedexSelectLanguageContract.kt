/*
 * Declares the parts of the language-selection screen: an immutable view state, a view exposing
 * two button click streams and language hooks, a marker presenter, and a view model holding the
 * chosen language and a walkthrough flag as strings.
 */
package com.talronor.clm.mobile.telmedex.select_language

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel

import io.reactivex.Observable

interface TelmedexSelectLanguageContract {

    /**
     * Every field defaults to an empty string, so a no-argument instance is the blank starting
     * state.
     */
    data class TelmedexSelectLanguageViewState(
        val languageCode: String = "",
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexSelectLanguageView : Architecture.Screen<TelmedexSelectLanguagePresenter>, BaseView {

        fun changeLanguage(lang: String)

        fun buttonNederlandsPressed(): Observable<Any>

        fun buttonFrancaisPressed(): Observable<Any>

        fun render(state: TelmedexSelectLanguageViewState)

        fun changeLanguageButtonsColor(lang: String?)

    }

    interface TelmedexSelectLanguagePresenter : Architecture.Presenter

    interface TelmedexSelectLanguageViewModel :
        Architecture.ViewModel<TelmedexSelectLanguageViewState> {
        val languageCode: String;

        var language: String;
        val walkthrough: String;
    }

}
