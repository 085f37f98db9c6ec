package com.talronor.clm.mobile.telmedex.payment

import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import java.io.Serializable

/**
 * Each screen has its own contract group of view, view model, presenter and, where needed, a view
 * state.
 */
interface TelmedexPaymentContract {

    /**
     * ---------------------------------------------------
     * TelmedexPayment Credit Card
     * ---------------------------------------------------
     */

    class TelmedexEnrollPaymentTransfer(val payUrl: String = "", val mobileTransactionId: Long = 0, val isPending: Boolean = false, val mopId: String = "")
        : Serializable

    interface TelmedexPaymentCreditCardView:
            Architecture.Screen<TelmedexPaymentCreditCardPresenter>,
            BaseView {
        fun render(state: TelmedexPaymentCreditCardViewState)
    }

    interface TelmedexPaymentCreditCardViewModel : Architecture.ViewModel<TelmedexPaymentCreditCardViewState> {
        fun updatePaymentMethods()
        val transfer: TelmedexEnrollPaymentTransfer
    }

    /**
     * The defaults (empty payUrl, zero mobileTransactionId, not pending) are the state rendered
     * before any values are set.
     */
    data class TelmedexPaymentCreditCardViewState(
            val payUrl: String = "",
            val mobileTransactionId: Long = 0,
            val isPending: Boolean = false,
            override val stateNetwork: String = "",
            override val stateSync: String = "") : BaseViewModel.ApplicationViewState

    interface TelmedexPaymentCreditCardPresenter : Architecture.Presenter {
        fun onBackClick()
        fun toConfirmation(mobileTransactionId: Long)
    }

    /**
     * ---------------------------------------------------
     * TelmedexPayment Details
     * ---------------------------------------------------
     */

    interface TelmedexPaymentDetailsView :
            Architecture.Screen<TelmedexPaymentDetailsPresenter>,
            BaseView {
        fun render(state: TelmedexPaymentDetailsViewState)
        fun showProgressBar()
        fun hideProgressBar()
    }

    interface TelmedexPaymentDetailsViewModel : Architecture.ViewModel<TelmedexPaymentDetailsViewState> {
        fun renderer()
        fun saveMobileTransactionId(mobileTransactionId: Long)
        fun paymentAuthorization()
        fun saveVehicleId(vehicleId: String)
        fun saveOdometer(odometer: String)
        fun saveCouponChecked(checkCoupon: Pair<Int, String>)
        /**
         * The list is nullable, so implementations must accept null as well as an empty list.
         */
        fun saveVouchersChecked(checkedVoucherList: MutableList<Pair<Int, String>>?)
        fun showErrors(showErrors: Boolean)
        /**
         * mopId is a Long here, while TelmedexEnrollPaymentTransfer carries it as a String, so a
         * caller holding the transfer must convert it first.
         */
        fun cancelTransaction(mobileTransactionId: Long, mopId: Long)
        fun savePumpNo(pumpNo: Int)
        fun saveProduct(code:String,name:String)

    }

    interface TelmedexPaymentDetailsPresenter : Architecture.Presenter {
        fun onPaymentItemClick()
        fun goToCouponDetailsView(couponId: Long)
        fun goToVoucherDetailsView(couponId: Long)
        fun onContinuePressed()
        /**
         * These save methods have the same signatures as those on TelmedexPaymentDetailsViewModel,
         * so the presenter can pass values straight through.
         */
        fun saveVehicleId(vehicleId: String)
        fun saveOdometer(odometer: String)
        fun saveCouponChecked(checkCoupon: Pair<Int, String>)
        fun saveVouchersChecked(checkedVoucherList: MutableList<Pair<Int, String>>?)
        fun isBlankVehicleId(): Boolean
        fun isBlankOdometer(): Boolean
        fun showErrors(showErrors: Boolean)
        fun savePumpNo(pumpNo: Int)
        fun saveProduct(code:String,name:String)
        /**
         * Nullable, so readers must handle the case where no product pair is held.
         */
        val checkedProduct :Pair<String,String>?
        val checkedPumpNumber :Int
    }

    /**
     * ---------------------------------------------------
     * TelmedexPayment Card Details
     * ---------------------------------------------------
     */

    interface TelmedexPaymentCardDetailsViewModel : Architecture.ViewModel<TelmedexPaymentCardDetailsViewState> {
        fun removeCard()
        fun setAsDefault()
        val mopId: Long
    }

    /**
     * details defaults to null, so render code must handle a state with no card loaded.
     */
    data class TelmedexPaymentCardDetailsViewState(
            val details: TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard? = null,
            val isSuccessfulRemoved: Boolean = false,
            val showProgressBar: Boolean = false,
            override val stateNetwork: String = "",
            override val stateSync: String = ""
    )
        : BaseViewModel.ApplicationViewState
    }
