package com.talronor.clm.mobile.telmedex.payment

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import io.reactivex.Observable

interface TelmedexPaymentContract {

    companion object {
        /**
         * Each value must stay distinct, since one number stands for exactly one row kind; the
         * numbers run in the order the screen's sections are listed here.
         */
        const val VIEW_TYPE_HEADER = 0

        const val VIEW_TYPE_PUMP_TITLE = 1
        const val VIEW_TYPE_PUMP_GRID_VIEW = 2

        const val VIEW_TYPE_PRODUCTS_TITLE = 3
        const val VIEW_TYPE_PRODUCTS_NO_ITEMS = 4
        const val VIEW_TYPE_PRODUCT_ITEM = 5

        const val VIEW_TYPE_COUPON_TITLE = 6
        const val VIEW_TYPE_COUPON_LIST = 7

        const val VIEW_TYPE_VOUCHER_TITLE = 8
        const val VIEW_TYPE_VOUCHER_LIST = 9

        const val VIEW_TYPE_PAYMENT_TITLE = 10
        const val VIEW_TYPE_PAYMENT_ITEM = 11
        const val VIEW_TYPE_PAYMENT_ADDITIONAL_FIELDS = 12

        const val VIEW_TYPE_CONTINUE_BUTTON = 13

        const val CREDIT_CARD = "credit"
        const val FLEET_CARD = "fleet"

        const val IS_SELECTED = "isSelected"
        const val MOP_ID = "mopId"

        /**
         * This key and MOBILE_TRANSACTION_ID differ in spelling, so passing one where the other is
         * expected finds nothing.
         */
        const val MOBILE_TRANSACTION_ID_LOCAL_KEY = "MOBILE_TRANSACTION_ID"
        const val MOBILE_TRANSACTION_ID = "mobileTransactionId"

        const val STATUS_FINISHED = "FINISHED"
        const val STATUS_UNCOMPLETED = "UNCOMPLETED"
        const val STATUS_PENDING = "PENDING"
        const val STATUS_AUTHORIZED = "AUTHORIZED"
        const val STATUS_FAILED = "FAILED"
        const val STATUS_ABORTED = "ABORTED"
        const val STATUS_UNDEFINED = "UNDEFINED"

        /**
         * Despite the name, the value is the Play Store app's package name rather than a lookup
         * key.
         */
        const val GOOGLE_STORE_VENDING_PACKAGE_KEY = "com.android.vending"
        const val BANCONTACT_GOOGLE_STORE_URL_KEY = "BANCONTACT_GOOGLE_STORE_URL"
        const val SERVICE_TEMPORARY_BLOCKED_KEY = "SERVICE_TEMPORARY_BLOCKED"
    }

    data class PaymentConfiguration(
        val URI_PAYMENT_AUTHORIZATION: String,
        val URI_CREDIT_PAYMENT_AUTHORIZATION: String,
        val URI_DEBIT_PAYMENT_AUTHORIZATION: String,
        val URI_PAYMENT_ENROLL_CARD: String)

    interface TelmedexPaymentMethodsPresenter : Architecture.Presenter {
        fun toEnrolledCardDetails(mopId: Long)
        fun toPendingCardDetails(payUrl: String, mobileTransactionId: Long)
    }

    interface TelmedexPaymentPresenter : Architecture.Presenter {
        fun onContinueFillingUpPressed(mobileTransactionId: Long)
        fun onStartFillingUpPressed()
    }

    interface TelmedexPaymentView : Architecture.Screen<TelmedexPaymentPresenter>, BaseView {
        fun render(state: TelmedexPaymentViewState)

        fun onMethodsOfPaymentClick(): Observable<Any>

        /**
         * The value is kept apart from the ordinal: ACTIVE is ordinal 0 but value 1, so reordering
         * the entries leaves the values unchanged.
         */
        enum class PaymentViewType(val value: Int) {
            ACTIVE(1), PENDING(2)
        }
    }

    interface TelmedexPaymentMethodsView : Architecture.Screen<TelmedexPaymentMethodsPresenter>, BaseView {
        fun render(state: TelmedexPaymentMethodsViewState)

        fun addPressed(): Observable<Any>

        fun showProgressBar()
        fun hideProgressBar()
    }

    interface TelmedexPaymentViewModel : Architecture.ViewModel<TelmedexPaymentViewState> {
        /**
         * Kotlin overrides cannot redeclare this default, so callers omitting the argument always
         * get false.
         */
        fun updateCustomer(forced: Boolean = false)
        fun checkPendingTransactions()
    }

    data class TelmedexPaymentViewState(
        val customer: CustomerDetails? = null,
        val showProgress: Boolean = true,
        val data: TelmedexPendingMobileTransaction? = null,
        val hideButton: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    data class TelmedexPendingMobileTransaction (
        val mobileTransactionId: Long,
        val status: String
    )
}
