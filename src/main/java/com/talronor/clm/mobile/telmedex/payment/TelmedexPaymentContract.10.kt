package com.talronor.clm.mobile.telmedex.payment

import android.content.Intent
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Observable

interface TelmedexPaymentContract {


    /**
     * Every field has a default, so an empty state can be built with no arguments and later states
     * made with copy(), changing only some fields. stateNetwork and stateSync are overridden
     * because ApplicationViewState declares them.
     */
    data class TelmedexUncompletedTransactionStatusViewState(
        val detail: TelmedexPaymentDataContract.TelmedexMobileTransaction? = null,
        val showButton: Boolean = false,
        val intentUrl: String = "",
        val status: String = "",
        val intent: Intent? = null,
        val canStartBancontactApplication: Boolean = false,
        val mopId: Long = 0,
        val showDialog: Boolean = false,
        val pumpNo: String = "",
        val mobileTransactionId: Long = 0,
        val showProgressBar: Boolean = false,
        val withSmiles: Boolean = false,
        val isUpdated: Boolean = false,
        val savedLocalMobileTransactionId: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState {

    }
    
    interface TelmedexSelectPaymentMethodsView : Architecture.Screen<TelmedexSelectPaymentMethodsPresenter>, BaseView {
        fun render(state: TelmedexSelectPaymentMethodsViewState)
        /**
         * Emits Any, so subscribers get only the press event and no payload.
         */
        fun addPressed(): Observable<Any>
        fun showProgressBar()
        fun hideProgressBar()
    }

    interface TelmedexSelectPaymentMethodsPresenter : Architecture.Presenter {
        fun selectPaymentMethod(mopId: Long)
    }

    interface TelmedexPaymentDebitCardView : Architecture.Screen<TelmedexPaymentDebitCardPresenter>, BaseView {
        fun render(state: TelmedexPaymentDebitCardViewState)
        fun onButtonPressed(): Observable<Any>
        fun hideProgressBar()
    }

    interface TelmedexPaymentDebitCardPresenter : Architecture.Presenter {}

    /**
     * Its state type is the same one TelmedexPaymentDebitCardView.render accepts.
     */
    interface TelmedexPaymentDebitCardViewModel : Architecture.ViewModel<TelmedexPaymentDebitCardViewState> {
        fun activate()
        fun initBancontact()
    }
}
