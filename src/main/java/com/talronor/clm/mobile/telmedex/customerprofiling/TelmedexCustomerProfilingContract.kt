/*
 * Groups the interfaces of the customer profiling screen and its view state under one contract.
 * The view renders a TelmedexCustomerProfilingViewState and exposes apply presses as a stream, and
 * the presenter takes back presses.
 */
package com.talronor.clm.mobile.telmedex.customerprofiling

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Observable

interface TelmedexCustomerProfilingContract {

    interface TelmedexCustomerProfilingRepository : Architecture.Repository, Architecture.LocalRepository

    interface TelmedexCustomerProfilingUseCase : Architecture.UseCase

    interface TelmedexCustomerProfilingView : Architecture.Screen<TelmedexCustomerProfilingPresenter>, BaseView {
	    fun render(state: TelmedexCustomerProfilingViewState)
	    /**
	     * Emissions are typed Any, so subscribers can use only the fact of a press.
	     */
	    fun applyPressed() : Observable<Any>
    }

    /**
     * Every field has a default, so the state can be built with no arguments.
     */
    data class TelmedexCustomerProfilingViewState(
        override val stateNetwork: String? = "",
        override val stateSync: String? = "",
	    val content: String = "",
	    val version: Double = 0.0
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexCustomerProfilingViewModel : Architecture.ViewModel<TelmedexCustomerProfilingViewState>

    interface TelmedexCustomerProfilingPresenter : Architecture.Presenter {
	    fun onBackPressed()
    }

    interface TelmedexCustomerProfilingListener
}
