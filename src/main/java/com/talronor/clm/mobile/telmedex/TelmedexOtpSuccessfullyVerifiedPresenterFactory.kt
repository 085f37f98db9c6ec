/*
 * Builds a TelmedexOtpSuccessfullyVerifiedPresenter for a view and its fragment. It follows the
 * same resolution pattern as the insert-code factory, but uses named TypeReference subclasses
 * instead of anonymous objects. It needs only a router, a view model obtained with the fragment,
 * and an event handler obtained with the view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.success.TelmedexOtpSuccessfullyVerifiedPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexOtpSuccessfullyVerifiedPresenterFactory : (BindingKodein, Pair<TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedView, Fragment>) -> TelmedexOtpSuccessfullyVerifiedPresenter {
    override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedView, Fragment>): TelmedexOtpSuccessfullyVerifiedPresenter {
        val router = bindingKodein.kodein.Instance(TelmedexOtpSuccessfullyVerifiedPresenterFactoryRouterType(), null)
        // The fragment is passed as the argument of a factory binding keyed by Fragment.
        val model = bindingKodein.With(TelmedexOtpSuccessfullyVerifiedPresenterFactoryFragmentType(), dependency.second)
            .Instance(TelmedexOtpSuccessfullyVerifiedPresenterFactoryViewModelType(), null)
        // This cast throws ClassCastException if the view does not also implement
        // Architecture.CustomView.
        val handler = bindingKodein.With(TelmedexOtpSuccessfullyVerifiedPresenterFactoryHandlerViewType(), dependency.first as Architecture.CustomView)
            .Instance(TelmedexOtpSuccessfullyVerifiedPresenterFactoryHandlerType(), null)
        return TelmedexOtpSuccessfullyVerifiedPresenter(dependency.first, model, router, handler)
    }
}
