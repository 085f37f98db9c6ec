/*
 * Builds a TelmedexOtpWrongCodePresenter for a view and its fragment. The router is fetched
 * directly, the view model comes from a factory binding given the fragment, and the UI event
 * handler from one given the view. All three, plus the view itself, go to the presenter
 * constructor.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.error.wrongcode.TelmedexOtpWrongCodePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexOtpWrongCodePresenterFactory : (BindingKodein, Pair<TelmedexOneTimePasswordContract.TelmedexOtpWrongCodeView, Fragment>) -> TelmedexOtpWrongCodePresenter {
    override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexOneTimePasswordContract.TelmedexOtpWrongCodeView, Fragment>): TelmedexOtpWrongCodePresenter {
        val router = bindingKodein.kodein.Instance(TelmedexOtpWrongCodePresenterFactoryRouterType(), null)
        // Resolves the TelmedexOtpVerificationErrorViewModel contract type rather than a
        // wrong-code-specific one.
        val model = bindingKodein.With(TelmedexOtpWrongCodePresenterFactoryFragmentType(), dependency.second)
            .Instance(TelmedexOtpWrongCodePresenterFactoryViewModelType(), null)
        // The view must also implement Architecture.CustomView, or this cast throws
        // ClassCastException.
        val handler = bindingKodein.With(TelmedexOtpWrongCodePresenterFactoryHandlerViewType(), dependency.first as Architecture.CustomView)
            .Instance(TelmedexOtpWrongCodePresenterFactoryHandlerType(), null)
        // Arguments follow the presenter constructor's order: view, model, router, handler.
        return TelmedexOtpWrongCodePresenter(dependency.first, model, router, handler)
    }
}
