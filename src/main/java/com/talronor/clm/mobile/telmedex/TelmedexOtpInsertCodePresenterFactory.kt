/*
 * Builds a TelmedexOtpInsertCodePresenter from a view and its fragment, using a Kodein binding
 * context. The router, callbacks handler and SMS code provider are looked up directly. The view
 * model, UI event handler and UI event resolver come from factory bindings, which are given the
 * fragment or the view as their argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.insertverificationcode.TelmedexOtpInsertCodePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Kodein calls this function object as a factory binding body. The pair's first element is the
 * view and the second is its hosting fragment.
 */
internal object TelmedexOtpInsertCodePresenterFactory : (BindingKodein, Pair<TelmedexOneTimePasswordContract.TelmedexOtpInsertCodeView, Fragment>) -> TelmedexOtpInsertCodePresenter {
    override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexOneTimePasswordContract.TelmedexOtpInsertCodeView, Fragment>): TelmedexOtpInsertCodePresenter {
        val router = bindingKodein.kodein.Instance(object : TypeReference<Architecture.Router>() {}, null)
        val model = bindingKodein.With(TelmedexOtpInsertCodePresenterFactoryFragmentType(), dependency.second)
            .Instance(object : TypeReference<TelmedexOneTimePasswordContract.TelmedexOtpInsertCodeViewModel>() {}, null)
        // The view must also implement Architecture.CustomView. If it does not, this cast throws
        // ClassCastException before any presenter is built.
        val handler = bindingKodein.With(TelmedexOtpInsertCodePresenterFactoryHandlerViewType(), dependency.first as Architecture.CustomView)
            .Instance(object : TypeReference<Architecture.UiEventHandler>() {}, null)
        val callbacksHandler = bindingKodein.kodein.Instance(object : TypeReference<Architecture.CLMCallbacksHandler>() {}, null)
        val provider = bindingKodein.kodein.Instance(object : TypeReference<TelmedexOneTimePasswordContract.SmsVerificationCodeProvider>() {}, null)
        val resolver = bindingKodein.With(TelmedexOtpInsertCodePresenterFactoryResolverViewType(), dependency.first as Architecture.CustomView)
            .Instance(object : TypeReference<Architecture.UiEventResolver>() {}, null)
        // Arguments are passed in the presenter constructor's order, and the view goes in uncast.
        return TelmedexOtpInsertCodePresenter(dependency.first, model, router, handler, callbacksHandler, provider, resolver)
    }
}
