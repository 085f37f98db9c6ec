/*
 * Connects a view model to a lifecycle owner and passes UI events on to the injected handler. As a
 * lifecycle observer, it asks the view model to set the current screen name on START; on DESTROY
 * it clears its disposables and stops observing. observe must be called with the owner to
 * subscribe to states and, through ViewStateEventObserver, to events. Each handle method forwards
 * its event unchanged to uiEventHandler.
 */
package com.talronor.clm.mobileapp.core.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.error.ViewStateEventObserver

import io.reactivex.disposables.CompositeDisposable

abstract class BasePresenter<VIEW_STATE, VIEW_MODEL : Architecture.ViewModel<VIEW_STATE>>(val viewModel: VIEW_MODEL,
                                                                                          private val uiEventHandler: Architecture.UiEventHandler) :
        LifecycleObserver,
        BaseViewModel.ClmObserver<VIEW_STATE>,
        Architecture.Presenter,
        Architecture.UiEventHandler {

    /**
     * Subclasses add subscriptions here; clear in unsubscribe disposes them but leaves the
     * container usable afterwards.
     */
    val disposables = CompositeDisposable()

    override fun onChanged(state: VIEW_STATE?) {
        super.onChanged(state)
    }

    /**
     * Does nothing by default; subclasses override it to render a state.
     */
    override fun onViewStateChanged(state: VIEW_STATE) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun setCurrentScreenName() {
        viewModel.setCurrentScreenName()
    }

    /**
     * In BaseFragment this runs when the view's owner gets DESTROY in onDestroyView.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unsubscribe() {
        disposables.clear()
        viewModel.stopObserving(this)
    }

    /**
     * BaseFragment calls this right after adding the presenter as a lifecycle observer, passing
     * the same owner.
     */
    fun observe(lifecycleOwner: LifecycleOwner) {
        viewModel.observe(lifecycleOwner, this)
        viewModel.observeEvents(lifecycleOwner, ViewStateEventObserver(this))
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        uiEventHandler.handleErrorEvent(errorResult)
    }

    override fun handleHideProgressEvent(hideProgressResult: HideProgressResult) {
        uiEventHandler.handleHideProgressEvent(hideProgressResult)
    }

    override fun handleProgressEvent(progressResult: ProgressResult) {
        uiEventHandler.handleProgressEvent(progressResult)
    }


    override fun handleSuccessEvent(successResult: SuccessResult) {
        uiEventHandler.handleSuccessEvent(successResult)
    }
}
