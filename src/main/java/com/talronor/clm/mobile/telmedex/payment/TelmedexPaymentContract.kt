/*
 * Defines the shared vocabulary of the payment flow: constants for list row kinds, transaction
 * status strings and keys; the view, presenter and view model interfaces of each screen; immutable
 * state classes; and Serializable transfer objects plus a sealed route class that carry ids
 * between screens. Within a screen, views expose user actions as RxJava Observables, and each view
 * model is typed by one state class. Most views receive that state whole through render. Presenter
 * methods receive ids such as mopId and mobileTransactionId. TelmedexPaymentUseCase declares the
 * same data methods as TelmedexPaymentRepository, with a few added defaults.
 */
package com.talronor.clm.mobile.telmedex.payment

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import io.reactivex.Observable
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Single
import java.io.Serializable
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import android.content.Intent
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract

/**
 * Every declaration is nested here, so outside code names each one through this interface, for
 * example TelmedexPaymentContract.STATUS_PENDING or
 * TelmedexPaymentContract.TelmedexPaymentViewState.
 */
interface TelmedexPaymentContract {

    /**
     * These are const vals, which are inlined where they are used, so changing a value reaches
     * other modules only once those modules are recompiled.
     */
    companion object {
        /**
         * Row kinds of the payment list run from 0 to 13 with no gaps or repeats, grouped as
         * header, pump, products, coupons, vouchers, payment and continue button. A new kind needs
         * an unused value, because reusing one would make two different rows report the same kind.
         */
        const val VIEW_TYPE_HEADER = 0

        const val VIEW_TYPE_PUMP_TITLE = 1
        const val VIEW_TYPE_PUMP_GRID_VIEW = 2

        const val VIEW_TYPE_PRODUCTS_TITLE = 3
        /**
         * The coupon and voucher sections each have a single list row kind, but the products
         * section has a kind for the no-items case as well as a per-item kind.
         */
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

        /**
         * Card type strings are lower case and match only by exact String equality, so "Credit" or
         * "CREDIT" would not equal CREDIT_CARD.
         */
        const val CREDIT_CARD = "credit"
        const val FLEET_CARD = "fleet"

        /**
         * MOP_ID spells the same text as the mopId parameters used throughout these interfaces.
         */
        const val IS_SELECTED = "isSelected"
        const val MOP_ID = "mopId"

        /**
         * These are two different spellings of the mobile transaction id key: the LOCAL_KEY value
         * is upper case and the other is camel case. A value stored under one cannot be read back
         * under the other.
         */
        const val MOBILE_TRANSACTION_ID_LOCAL_KEY = "MOBILE_TRANSACTION_ID"
        const val MOBILE_TRANSACTION_ID = "mobileTransactionId"

        /**
         * Each of these seven strings spells the name of one PaymentStatusDirection constant, and
         * together they cover all seven of that enum's names, so a status string can be matched to
         * the enum by name. TelmedexPendingMobileTransaction.status and the state classes' status
         * fields are plain Strings, so nothing in their types limits them to this set.
         */
        const val STATUS_FINISHED = "FINISHED"
        const val STATUS_UNCOMPLETED = "UNCOMPLETED"
        const val STATUS_PENDING = "PENDING"
        const val STATUS_AUTHORIZED = "AUTHORIZED"
        const val STATUS_FAILED = "FAILED"
        const val STATUS_ABORTED = "ABORTED"
        const val STATUS_UNDEFINED = "UNDEFINED"

        /**
         * com.android.vending is the package name of the Google Play Store app on Android.
         */
        const val GOOGLE_STORE_VENDING_PACKAGE_KEY = "com.android.vending"
        const val BANCONTACT_GOOGLE_STORE_URL_KEY = "BANCONTACT_GOOGLE_STORE_URL"
        const val SERVICE_TEMPORARY_BLOCKED_KEY = "SERVICE_TEMPORARY_BLOCKED"
    }

    /**
     * All four URI strings are required because none has a default. The upper snake case names
     * become property accessors of the same name, such as config.URI_PAYMENT_ENROLL_CARD. As a
     * data class, two configurations are equal exactly when all four strings match.
     */
    data class PaymentConfiguration(
        val URI_PAYMENT_AUTHORIZATION: String,
        val URI_CREDIT_PAYMENT_AUTHORIZATION: String,
        val URI_DEBIT_PAYMENT_AUTHORIZATION: String,
        val URI_PAYMENT_ENROLL_CARD: String)

    /**
     * Opening an enrolled card needs only its mopId, which matches EnrolledCardRoute. A pending
     * card needs a payUrl and a mobileTransactionId, the same pair that
     * TelmedexSelectPaymentMethodPresenter.openWebViewWithUrl takes.
     */
    interface TelmedexPaymentMethodsPresenter : Architecture.Presenter {
        fun toEnrolledCardDetails(mopId: Long)
        fun toPendingCardDetails(payUrl: String, mobileTransactionId: Long)
    }

    interface TelmedexPaymentPresenter : Architecture.Presenter {
        /**
         * Continuing takes the id of an existing mobile transaction, while starting takes nothing.
         * Only the continue path therefore needs a transaction id already in hand, such as the one
         * in TelmedexPaymentViewState.data.
         */
        fun onContinueFillingUpPressed(mobileTransactionId: Long)
        fun onStartFillingUpPressed()
    }

    interface TelmedexPaymentView : Architecture.Screen<TelmedexPaymentPresenter>, BaseView {
        /**
         * render receives a complete TelmedexPaymentViewState each time, not a partial change.
         */
        fun render(state: TelmedexPaymentViewState)

        /**
         * The stream's item type is Any, so subscribers act on the fact of the click and read no
         * data from it.
         */
        fun onMethodsOfPaymentClick(): Observable<Any>

        /**
         * value starts at 1, so it differs from ordinal, which starts at 0. Code that needs the
         * number must read value, and mapping a number back means searching values() for a match,
         * because 0 matches no constant.
         */
        enum class PaymentViewType(val value: Int) {
            ACTIVE(1), PENDING(2)
        }
    }

    /**
     * The methods list screen declares render, a data-free add stream, and show and hide progress
     * bar commands that it can receive outside render.
     */
    interface TelmedexPaymentMethodsView : Architecture.Screen<TelmedexPaymentMethodsPresenter>, BaseView {
        fun render(state: TelmedexPaymentMethodsViewState)

        fun addPressed(): Observable<Any>

        fun showProgressBar()
        fun hideProgressBar()
    }

    /**
     * Omitting forced gives false. Under Kotlin rules an implementing class inherits this default
     * and cannot declare its own, so the default can only be changed here.
     */
    interface TelmedexPaymentViewModel : Architecture.ViewModel<TelmedexPaymentViewState> {
        fun updateCustomer(forced: Boolean = false)
        fun checkPendingTransactions()
    }

    /**
     * A fresh state has showProgress set to true, so progress shows until a later copy sets it to
     * false. customer and data stay null until they are filled, and hideButton starts false.
     * stateNetwork and stateSync are required by ApplicationViewState.
     */
    data class TelmedexPaymentViewState(
        val customer: CustomerDetails? = null,
        val showProgress: Boolean = true,
        val data: TelmedexPendingMobileTransaction? = null,
        val hideButton: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * status is a String rather than a PaymentStatusDirection, so its value is only checked where
     * it is compared, for example against the STATUS_ constants.
     */
    data class TelmedexPendingMobileTransaction (
        val mobileTransactionId: Long,
        val status: String
    )

    /**
     * Extends both Architecture.Repository and Architecture.LocalRepository. Most fetch methods
     * return Completable, which signals only success or failure, while every get method returns an
     * Observable or a Single that carries data. fetchSingleMobileTransactionFor is the only fetch
     * method that returns a value.
     */
    interface TelmedexPaymentRepository : Architecture.Repository, Architecture.LocalRepository {

        /**
         * A Single emits exactly one transaction or an error, and its type is non-null, so a
         * missing transaction can only surface as an error here. getMobileTransactionFor wraps its
         * result in ClmOptional instead.
         */
        fun getSingleMobileTransactionFor(transactionId:Long):Single<TelmedexPaymentDataContract.TelmedexMobileTransaction>
        fun fetchSingleMobileTransactionFor(transactionId:Long):Single<TelmedexPaymentDataContract.TelmedexMobileTransaction>

        fun fetchMobileTransactionFor(transactionId: Long): Completable
        /**
         * An Observable can emit more than once, and ClmOptional lets it report absence, since
         * RxJava 2 streams cannot emit null.
         */
        fun getMobileTransactionFor(transactionId: Long): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexMobileTransaction>>
        /**
         * Both sort and filter are optional and default to null, and TelmedexPaymentUseCase
         * declares the same defaults again.
         */
        fun getMobileTransactions(sort: CLMSortPredicate? = null, filterPredicate: CLMFilterPredicate? = null):Observable<List<TelmedexPaymentDataContract.TelmedexMobileTransaction>>
        fun fetchMobileTransactions(): Completable

        fun getTransactionsDependingOnMobileTransactions(): Observable<List<TelmedexTransactionDataContract.TelmedexTransaction>>

        /**
         * Fetching an enrolled card needs the app uuid and the mopId. Removing one also needs
         * uuidEnc, and editing one also needs a request model.
         */
        fun fetchEnrolledCard(uuidApp: String, mopId: Long): Completable

        fun getEnrolledCardForMopId(mopId: Long): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard>>
        fun removeEnrolledCard(uuidEnc: String, uuidApp: String, mopId: Long): Completable

        fun editEnrolledCard(uuidApp: String, mopId: Long, data: TelmedexPaymentDataContract.Request.TelmedexEnrolledCardModel): Completable

        /**
         * selectPaymentMethod names a mopId, but deselectPaymentMethod takes none, so deselecting
         * does not target any particular method.
         */
        fun selectPaymentMethod(mopId: Long): Completable

        fun deselectPaymentMethod(): Completable

        /**
         * saveMobileTransactionId has no default here, so every direct caller of the repository
         * must pass it. The use case version defaults it to false.
         */
        fun enrollPaymentMethod( body: TelmedexPaymentDataContract.Request.TelmedexEnrollPaymentMethod, saveMobileTransactionId:Boolean): Single<TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod>

        fun getPaymentMethods(): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexMethodsOfPayment>>

        /**
         * Takes only uuidApp; the forceUpdate flag exists only on the use case version.
         */
        fun fetchPaymentMethods(uuidApp:String): Completable
        /**
         * executePayment reports only completion or failure. paymentAuthorization sends a request
         * body and returns a response object through a Single.
         */
        fun executePayment(mopId: Long): Completable
        fun paymentAuthorization(
            mopId:Long,
            body: TelmedexPaymentDataContract.Request.TelmedexPaymentAuthorizationModel
        ): Single<TelmedexPaymentDataContract.Response.TelmedexPaymentAuthorizationResponse>
        fun pendingMobileTransactionCheck():Single<TelmedexPaymentDataContract.Response.TelmedexPendingMobileTransactionCheckResponse>
        /**
         * Aborting needs both the mopId and the transaction id.
         */
        fun abortPaymentForIds(mopId: Long, transactionId: Long): Completable

        /**
         * A nullable Boolean result has three outcomes, true, false and null, so each caller must
         * decide what null means; writing result == true treats null as false. The mopId argument
         * is nullable too, and the use case defaults it to null.
         */
        fun hasExecutedPayment(mopId:Long?):Boolean?
        fun initBancontact():Completable
    }

    /**
     * Declares the same 22 methods as TelmedexPaymentRepository with the same return types, but it
     * is a UseCase and not a LocalRepository. The differences are in parameters:
     * enrollPaymentMethod defaults saveMobileTransactionId to false, fetchPaymentMethods adds
     * forceUpdate, and hasExecutedPayment defaults mopId to null.
     */
    interface TelmedexPaymentUseCase : Architecture.UseCase {

        fun getSingleMobileTransactionFor(transactionId:Long):Single<TelmedexPaymentDataContract.TelmedexMobileTransaction>
        fun fetchSingleMobileTransactionFor(transactionId:Long):Single<TelmedexPaymentDataContract.TelmedexMobileTransaction>

        fun fetchMobileTransactionFor(transactionId: Long): Completable
        fun getMobileTransactionFor(transactionId: Long): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexMobileTransaction>>
        fun getMobileTransactions(sort: CLMSortPredicate? = null, filterPredicate: CLMFilterPredicate? = null):Observable<List<TelmedexPaymentDataContract.TelmedexMobileTransaction>>
        fun fetchMobileTransactions(): Completable

        fun getTransactionsDependingOnMobileTransactions(): Observable<List<TelmedexTransactionDataContract.TelmedexTransaction>>

        fun fetchEnrolledCard(uuidApp: String, mopId: Long): Completable

        fun getEnrolledCardForMopId(mopId: Long): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard>>
        fun removeEnrolledCard(uuidEnc: String, uuidApp: String, mopId: Long): Completable

        fun editEnrolledCard(uuidApp: String, mopId: Long, data: TelmedexPaymentDataContract.Request.TelmedexEnrolledCardModel): Completable

        fun selectPaymentMethod(mopId: Long): Completable

        fun deselectPaymentMethod(): Completable

        fun enrollPaymentMethod(body: TelmedexPaymentDataContract.Request.TelmedexEnrollPaymentMethod, saveMobileTransactionId:Boolean = false): Single<TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod>

        fun getPaymentMethods(): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexMethodsOfPayment>>

        /**
         * forceUpdate has no counterpart on the repository method, so the repository cannot
         * receive it and its effect lies in the use case implementation.
         */
        fun fetchPaymentMethods(uuidApp:String, forceUpdate:Boolean = false): Completable
        fun executePayment(mopId: Long): Completable
        fun paymentAuthorization(
            mopId:Long,
            body: TelmedexPaymentDataContract.Request.TelmedexPaymentAuthorizationModel
        ): Single<TelmedexPaymentDataContract.Response.TelmedexPaymentAuthorizationResponse>
        fun pendingMobileTransactionCheck():Single<TelmedexPaymentDataContract.Response.TelmedexPendingMobileTransactionCheckResponse>
        fun abortPaymentForIds(mopId: Long, transactionId: Long): Completable

        fun hasExecutedPayment(mopId:Long? = null):Boolean?
        fun initBancontact():Completable
    }

    interface TelmedexPaymentMethodsViewModel :
        Architecture.ViewModel<TelmedexPaymentMethodsViewState> {
        /**
         * forceUpdate defaults to false, as it does on TelmedexPaymentUseCase.fetchPaymentMethods.
         */
        fun updatePaymentMethods(forceUpdate:Boolean = false)
    }

    /**
     * paymentMethods is a List<Any>, so items of different types can share the list, and readers
     * must check each item's type before using it. isUpdated and showProgressBar both start false.
     */
    data class TelmedexPaymentMethodsViewState(
        val showProgressBar:Boolean = false,
        val paymentMethods:List<Any> = listOf(),
        val isUpdated:Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Each of the three card kinds (credit, debit and fleet) has two streams, one for its main
     * button and one for its Tac button, six in all. None of the streams carries data.
     */
    interface TelmedexSelectPaymentMethodView :
        Architecture.Screen<TelmedexSelectPaymentMethodPresenter>,
        BaseView {
        fun buttonCreditCardPressed(): Observable<Any>
        fun buttonCreditCardTacPressed(): Observable<Any>
        fun buttonDebitCardPressed(): Observable<Any>
        fun buttonDebitCardTacPressed(): Observable<Any>
        fun buttonFleetCardPressed(): Observable<Any>
        fun buttonFleetCardTacPressed(): Observable<Any>
        fun render(state: TelmedexSelectPaymentMethodViewState)
    }

    interface TelmedexSelectPaymentMethodPresenter : Architecture.Presenter {
        /**
         * Takes the same payUrl and mobileTransactionId pair that
         * TelmedexSelectPaymentMethodViewState holds.
         */
        fun openWebViewWithUrl(payUrl: String, mobileTransactionId: Long)

    }

    interface TelmedexSelectPaymentMethodViewModel :
        Architecture.ViewModel<TelmedexSelectPaymentMethodViewState> {
        /**
         * Takes no arguments, unlike the repository and use case methods of the same name, which
         * need a request body.
         */
        fun enrollPaymentMethod()
        fun renderer()
    }

    data class TelmedexSelectPaymentMethodViewState(
        val payUrl: String = "",
        val mobileTransactionId: Long = 0L,
        val showProgressBar: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState


    /**
     * cardNumber, securityCode and message are null until they are set, while mopId and
     * mobileTransactionId start at 0. fieldType is a single enum value, so one state can point at
     * only one of the two inputs at a time. The two error flags are separate Booleans, so both can
     * be true in one copy.
     */
    data class TelmedexAddFleetCardViewState(
        val cardNumber: String? = null,
        val securityCode: String? = null,
        val showProgressBar: Boolean = false,
        val payUrl: String = "",
        val mobileTransactionId: Long = 0,
        val mopId: Long = 0,
        val showInternalError: Boolean = false,
        val showInternalInvalidError: Boolean = false,
        val message: String? = null,
        val fieldType: TelmedexAddFleetCardView.FleetCardFieldType = TelmedexAddFleetCardView.FleetCardFieldType.UNDEFINED,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * A plain class rather than a data class, so two instances with equal values are not equal
     * under ==. It is carried by PaymentConfirmationRoute and exposed as transfer by
     * TelmedexPaymentMethodConfirmationViewModel. Its fields are Longs, a Boolean and a String,
     * all of which serialize.
     */
    class TelmedexSuccessCardAddedTransfer(
        val mopId: Long = 0L,
        val mobileTransactionId: Long = 0,
        val fromUri: Boolean = false,
        val type: String = ""
    ) : Serializable

    /**
     * The text-change methods take the same String that the view's cardNumberChanged() and
     * securityCodeChanged() streams emit. isValidateFields answers synchronously with a Boolean.
     */
    interface TelmedexAddFleetCardViewModel : Architecture.ViewModel<TelmedexAddFleetCardViewState> {
        fun addButtonPressed()
        fun cardNumberChanged(cardNumber: String)
        fun securityCodeChanged(securityCode: String)
        fun isValidateFields(): Boolean
    }

    interface TelmedexAddFleetCardView: Architecture.Screen<TelmedexAddFleetCardPresenter>, BaseView {

        /**
         * FLEET_CARD_NUMBER and SECURITY_CODE correspond to the two inputs whose text the view
         * streams.
         */
        enum class FleetCardFieldType {
            FLEET_CARD_NUMBER,
            SECURITY_CODE,
            /**
             * Used as the default fieldType in TelmedexAddFleetCardViewState.
             */
            UNDEFINED
        }

        fun render(state: TelmedexAddFleetCardViewState)
        fun buttonAddPressed(): Observable<Any>
        fun cardNumberChanged(): Observable<String>
        fun securityCodeChanged(): Observable<String>
        /**
         * hideKeyboard and the progress bar methods are direct commands separate from render, so
         * the view can show progress without a new state, even though the state also has a
         * showProgressBar field.
         */
        fun hideKeyboard()
        fun showProgressBar()
        fun hideProgressBar()
    }

    /**
     * Declares no members of its own; it only types the presenter of TelmedexAddFleetCardView.
     */
    interface TelmedexAddFleetCardPresenter : Architecture.Presenter

    /**
     * details stays null until it is set; mopId starts at 0L.
     */
    data class TelmedexPaymentMethodConfirmationViewState(
        val mopId: Long = 0L,
        val details: TelmedexPaymentDataContract.TelmedexMobileTransaction? = null,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * updatePaymentMethods takes no arguments, while startUpdateWithTimer takes a
     * mobileTransactionId. The transfer property, a TelmedexSuccessCardAddedTransfer, also holds a
     * mobileTransactionId.
     */
    interface TelmedexPaymentMethodConfirmationViewModel: Architecture.ViewModel<TelmedexPaymentMethodConfirmationViewState> {
        fun updatePaymentMethods()
        fun startUpdateWithTimer(mobileTransactionId: Long)
        val transfer: TelmedexSuccessCardAddedTransfer
    }

    interface TelmedexPaymentMethodConfirmationView : Architecture.Screen<TelmedexPaymentMethodConfirmationPresenter>, BaseView {
        fun render(state: TelmedexPaymentMethodConfirmationViewState)
        fun buttonFinishPressed(): Observable<Any>
    }

    interface TelmedexPaymentMethodConfirmationPresenter : Architecture.Presenter

    /**
     * Besides render, the card details screen exposes two data-free click streams, set as default
     * and remove, plus direct progress bar commands.
     */
    interface TelmedexPaymentCardDetailsView : Architecture.Screen<TelmedexPaymentCardDetailsPresenter>, BaseView {
        fun render(state: TelmedexPaymentCardDetailsViewState)

        fun buttonSetAsDefaultPressed(): Observable<Any>

        fun buttonRemovePressed(): Observable<Any>

        fun showProgressBar()

        fun hideProgressBar()
    }

    interface TelmedexPaymentCardDetailsPresenter : Architecture.Presenter



    /**
     * ---------------------------------------------------
     * TelmedexPayment Credit Card
     * ---------------------------------------------------
     */

    class TelmedexEnrollPaymentTransfer(val payUrl: String = "", val mobileTransactionId: Long = 0, val isPending: Boolean = false, val mopId: String = "")
        : Serializable

    /**
     * The credit card screen only receives state through render and declares no click streams of
     * its own.
     */
    interface TelmedexPaymentCreditCardView:
            Architecture.Screen<TelmedexPaymentCreditCardPresenter>,
            BaseView {
        fun render(state: TelmedexPaymentCreditCardViewState)
    }

    interface TelmedexPaymentCreditCardViewModel : Architecture.ViewModel<TelmedexPaymentCreditCardViewState> {
        fun updatePaymentMethods()
        /**
         * transfer is a TelmedexEnrollPaymentTransfer, the same type that PaymentWebRoute carries.
         */
        val transfer: TelmedexEnrollPaymentTransfer
    }

    /**
     * Holds payUrl, mobileTransactionId and isPending, three of the four fields of
     * TelmedexEnrollPaymentTransfer. The transfer's String mopId has no field here.
     */
    data class TelmedexPaymentCreditCardViewState(
            val payUrl: String = "",
            val mobileTransactionId: Long = 0,
            val isPending: Boolean = false,
            override val stateNetwork: String = "",
            override val stateSync: String = "") : BaseViewModel.ApplicationViewState

    interface TelmedexPaymentCreditCardPresenter : Architecture.Presenter {
        /**
         * toConfirmation needs the mobile transaction id, while onBackClick takes nothing.
         */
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

    /**
     * Each save method records one user choice, and paymentAuthorization takes no arguments. Any
     * input it uses is therefore one the view model already holds, such as the values passed to
     * those save methods.
     */
    interface TelmedexPaymentDetailsViewModel : Architecture.ViewModel<TelmedexPaymentDetailsViewState> {
        fun renderer()
        fun saveMobileTransactionId(mobileTransactionId: Long)
        fun paymentAuthorization()
        fun saveVehicleId(vehicleId: String)
        fun saveOdometer(odometer: String)
        /**
         * A single coupon is saved as one Pair<Int, String>, while vouchers arrive as a nullable
         * MutableList of such pairs. Several vouchers can be checked at once, and a null list is
         * accepted.
         */
        fun saveCouponChecked(checkCoupon: Pair<Int, String>)
        fun saveVouchersChecked(checkedVoucherList: MutableList<Pair<Int, String>>?)
        /**
         * showErrors takes a flag rather than error data; the state has a matching showErrors
         * field.
         */
        fun showErrors(showErrors: Boolean)
        /**
         * mopId is a Long here, while TelmedexEnrollPaymentTransfer carries it as a String, so a
         * caller holding the transfer must convert it first.
         */
        fun cancelTransaction(mobileTransactionId: Long, mopId: Long)
        /**
         * pumpNo is an Int here and in TelmedexPaymentDetailsViewState.pumpNoChecked, but a String
         * in TelmedexCommonTransactionStatusTransfer and in the status states. Moving a pump
         * number between them needs a conversion.
         */
        fun savePumpNo(pumpNo: Int)
        /**
         * The code and name arrive as two Strings; the state keeps the chosen product as a single
         * Pair<String, String> named productChecked.
         */
        fun saveProduct(code:String,name:String)

    }

    interface TelmedexPaymentDetailsPresenter : Architecture.Presenter {
        fun onPaymentItemClick()
        /**
         * Both navigation methods take a Long named couponId. In the state, vouchers and coupons
         * are both lists of TelmedexCouponDataContract.TelmedexCoupon.
         */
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
        /**
         * These answer synchronously with a Boolean rather than through a stream.
         */
        fun isBlankVehicleId(): Boolean
        fun isBlankOdometer(): Boolean
        fun showErrors(showErrors: Boolean)
        fun savePumpNo(pumpNo: Int)
        fun saveProduct(code:String,name:String)
        /**
         * checkedProduct is nullable, unlike the state's productChecked, which always holds a
         * Pair. checkedPumpNumber is a non-null Int, so an unset pump cannot be represented by
         * null.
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
        /**
         * removeCard and setAsDefault take no arguments, so the card they act on comes from the
         * mopId property below.
         */
        fun removeCard()
        fun setAsDefault()
        val mopId: Long
    }

    /**
     * isSuccessfulRemoved and showProgressBar start false, and details stays null until a card is
     * set.
     */
    data class TelmedexPaymentCardDetailsViewState(
            val details: TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard? = null,
            val isSuccessfulRemoved: Boolean = false,
            val showProgressBar: Boolean = false,
            override val stateNetwork: String = "",
            override val stateSync: String = ""
    )
        : BaseViewModel.ApplicationViewState


    /**
     * checkedVoucherList is a MutableList, and a data class copy() is shallow, so every copy
     * shares the same list instance. Adding to it in place changes every state that holds it, and
     * equals may then see no difference between the old and new state. location and paymentMethod
     * start null, and the pump and position numbers start at 0.
     */
    data class TelmedexPaymentDetailsViewState(
        override val stateNetwork: String = "",
        override val stateSync: String = "",
        val showProgress: Boolean = false,
        val hideButton: Boolean = false,

        val location: TelmedexLocationDataContract.TelmedexLocation? = null,
        val pumpsNumber: Int = 0,
        val pumpNoChecked: Int = 0,

        val products: List<TelmedexLocationDataContract.Response.TelmedexLocationProducts> = emptyList(),
        val productsAvailable: List<TelmedexLocationDataContract.Response.TelmedexLocationProduct> = emptyList(),
        val productChecked: Pair<String, String> = Pair("", ""),

        val couponList: List<TelmedexCouponDataContract.TelmedexCoupon> = emptyList(),
        val checkCoupon: Pair<Int, String> = Pair(0, ""),

        val voucherList: List<TelmedexCouponDataContract.TelmedexCoupon> = emptyList(),
        val checkedVoucherList: MutableList<Pair<Int, String>> = ArrayList(),

        val paymentMethod: TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard? = null,

        val vehicleId: String = "",
        val odometer: String = "",

        val transfer: TelmedexCommonTransactionStatusTransfer? = null,
        val status: String = "",
        val vehicleIdPosition: Int = 0,
        val odometerPosition: Int = 0,
        val render: Boolean = false,
        val showErrors: Boolean = false,
        val showProductProgress: Boolean = false,

        val savedLocalMobileTransactionId: Boolean = false

    ) : BaseViewModel.ApplicationViewState



    /**
     * Carries no message or cause, so handlers can tell it apart only by its type, for example
     * with an is check.
     */
    class ServiceTemporaryBlockedException: Exception()

    /**
     * Has no render method; its controls are direct commands in pairs: show or hide the retry
     * button, choose one of two descriptions, and start or stop the animation.
     */
    interface TelmedexCheckPendingTransactionView : Architecture.Screen<TelmedexCheckPendingTransactionPresenter>,
        BaseView {
        fun showTryAgainButton()
        fun hideTryAgainButton()
        fun showFailedDescription()
        fun showDefaultDescription()
        fun onTryAgainClick(): Observable<Any>
        fun startAnimation()
        fun stopAnimation()
    }

    interface TelmedexCheckPendingTransactionPresenter : Architecture.Presenter

    interface TelmedexCheckPendingTransactionViewModel :
        Architecture.ViewModel<TelmedexCheckPendingTransactionViewState> {
        /**
         * searchPendingTransaction takes no id; in the state, mobileTransactionId starts at 0 and
         * isError starts false.
         */
        fun searchPendingTransaction()
    }

    data class TelmedexCheckPendingTransactionViewState(
        val mobileTransactionId: Long = 0,
        val isError: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Declares nothing beyond its Screen and BaseView types, so this screen has no render method,
     * although its view model is still typed by a state class.
     */
    interface TelmedexCheckingTransactionStatusView : Architecture.Screen<TelmedexCheckingTransactionStatusPresenter>,
        BaseView {
    }

    interface TelmedexCheckingTransactionStatusPresenter : Architecture.Presenter

    interface TelmedexCheckingTransactionStatusViewModel :
        Architecture.ViewModel<TelmedexCheckingTransactionStatusViewState> {
        /**
         * onStart takes no arguments. The transfer is the same
         * TelmedexCommonTransactionStatusTransfer type that CheckingTransactionStatusRoute
         * carries.
         */
        fun onStart()
        val transfer: TelmedexCommonTransactionStatusTransfer
    }

    /**
     * This field list is repeated exactly in the pending, authorized and uncompleted status
     * states, as four separate types with no shared parent beyond ApplicationViewState. A field
     * added to one is not added to the others, and a state of one type never equals a state of
     * another type even when the values match.
     */
    data class TelmedexCheckingTransactionStatusViewState(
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
    ) : BaseViewModel.ApplicationViewState

    /**
     * A data class with one nullable code, null by default, so unlike the plain transfer classes
     * here it compares by value.
     */
    data class TelmedexTransactionsToMerchandiseTransfer(
            val code: String? = null
    ) : Serializable

    /**
     * Carried by ContinuePaymentRoute, Web3dsRoute and the checking, pending, authorized and
     * uncompleted status routes, and exposed by the view models of those four status screens and
     * of the 3ds screen. Every field has a default: direction starts at UNDEFINED, and pumpNo is a
     * String. Kotlin enums are Serializable, so the direction field keeps the class serializable.
     */
    class TelmedexCommonTransactionStatusTransfer(
            val intentUrl: String = "",
            val mopId: Long = 0,
            val inProgress: Boolean = false,
            val mobileTransactionId: Long = 0,
            val pumpNo: String = "",
            val direction: PaymentStatusDirection = PaymentStatusDirection.UNDEFINED,
            val payUrl: String = "") : Serializable

    /**
     * Holds the same seven names as the STATUS_ strings but in a different order, so ordinals do
     * not follow the order of those constants; matching between the two has to go by name, not by
     * position.
     */
    enum class PaymentStatusDirection {
        PENDING,
        AUTHORIZED,
        FAILED,
        ABORTED,
        FINISHED,
        UNCOMPLETED,
        UNDEFINED
    }

    /**
     * The pending screen declares render plus two data-free streams, one to check authorization
     * and one to cancel.
     */
    interface TelmedexPendingTransactionStatusView : Architecture.Screen<TelmedexPaymentContract.TelmedexPendingTransactionStatusPresenter>, BaseView {
        fun render(state: TelmedexPendingTransactionStatusViewState)
        fun onCheckAuthorizationPressed(): Observable<Any>
        fun onCancelTransactionPressed(): Observable<Any>
    }

    interface TelmedexPendingTransactionStatusPresenter : Architecture.Presenter {

    }

    interface TelmedexPendingTransactionStatusViewModel : Architecture.ViewModel<TelmedexPendingTransactionStatusViewState> {
        /**
         * Only saveMobileTransactionId takes a value; cancelTransaction, onStart, renderer and the
         * installation check all work from what the view model already holds.
         */
        fun checkIfApplicationHasBeenInstalled()
        fun saveMobileTransactionId(mobileTransactionId: Long)
        fun cancelTransaction()
        fun onStart()
        fun renderer()
        val transfer: TelmedexCommonTransactionStatusTransfer
    }

    data class TelmedexPendingTransactionStatusViewState(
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
            override val stateSync: String = "") : BaseViewModel.ApplicationViewState

    /**
     * Unlike the pending screen, the authorized screen offers cancellation but no authorization
     * check.
     */
    interface TelmedexAuthorizedTransactionStatusView : Architecture.Screen<TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusPresenter>, BaseView {
        fun render(state: TelmedexAuthorizedTransactionStatusViewState)
        fun onCancelTransactionPressed(): Observable<Any>
    }

    interface TelmedexAuthorizedTransactionStatusPresenter : Architecture.Presenter {

    }

    interface TelmedexAuthorizedTransactionStatusViewModel : Architecture.ViewModel<TelmedexAuthorizedTransactionStatusViewState> {
        fun cancelTransaction()
        fun onStart()
        val transfer: TelmedexCommonTransactionStatusTransfer
    }


    /**
     * Same fields as the pending state, with Long defaults written as 0L and a trailing comma
     * after the last parameter, which Kotlin accepts.
     */
    data class TelmedexAuthorizedTransactionStatusViewState(
        val detail: TelmedexPaymentDataContract.TelmedexMobileTransaction? = null,
        val showButton: Boolean = false,
        val intentUrl: String = "",
        val status: String = "",
        val intent: Intent? = null,
        val canStartBancontactApplication: Boolean = false,
        val mopId: Long = 0L,
        val showDialog: Boolean = false,
        val pumpNo: String = "",
        val mobileTransactionId: Long = 0L,
        val showProgressBar: Boolean = false,
        val withSmiles: Boolean = false,
        val isUpdated: Boolean = false,
        val savedLocalMobileTransactionId: Boolean = false,

        override  val stateNetwork: String = "",
        override  val stateSync: String = "",
    ) : BaseViewModel.ApplicationViewState

    /**
     * Holds only the transaction id, the single Long that FailedTransactionStatusRoute carries.
     */
    data class TelmedexFailedTransactionStatusViewState(
        val mobileTransactionId: Long = 0L,

        override  val stateNetwork: String = "",
        override  val stateSync: String = "",
    ) : BaseViewModel.ApplicationViewState

    /**
     * The failed and aborted view models expose only a mobileTransactionId, with no transfer
     * object, matching the single Long their routes carry.
     */
    interface TelmedexFailedTransactionStatusViewModel : Architecture.ViewModel<TelmedexFailedTransactionStatusViewState> {
        val mobileTransactionId: Long
    }

    /**
     * The failed and aborted views declare the same pair of data-free streams, check details and
     * finish, plus render.
     */
    interface TelmedexFailedTransactionStatusView : Architecture.Screen<TelmedexFailedTransactionStatusPresenter>, BaseView {
        fun onCheckDetailsPressed() : Observable<Any>
        fun onFinishPressed() : Observable<Any>
        fun render(state: TelmedexFailedTransactionStatusViewState)
    }

    interface TelmedexFailedTransactionStatusPresenter : Architecture.Presenter

    interface TelmedexAbortedTransactionStatusViewModel :
        Architecture.ViewModel<TelmedexAbortedTransactionStatusViewState> {
        val mobileTransactionId: Long
    }

    interface TelmedexAbortedTransactionStatusView :
        Architecture.Screen<TelmedexAbortedTransactionStatusPresenter>, BaseView {
        fun onCheckDetailsPressed() : Observable<Any>
        fun onFinishPressed() : Observable<Any>
        fun render(state: TelmedexAbortedTransactionStatusViewState)
    }

    interface TelmedexAbortedTransactionStatusPresenter : Architecture.Presenter


    interface TelmedexFinishedTransactionStatusView :
        Architecture.Screen<TelmedexFinishedTransactionStatusPresenter>, BaseView {
        fun render(state: TelmedexFinishedTransactionStatusViewState)
        fun onFinishPressed(): Observable<Any>
        fun onCheckDetailsPressed(): Observable<Any>
    }

    interface TelmedexFinishedTransactionStatusPresenter : Architecture.Presenter

    interface TelmedexFinishedTransactionStatusViewModel :
        Architecture.ViewModel<TelmedexFinishedTransactionStatusViewState> {
        val transfer: TelmedexFinishedTransactionStatusTransfer
    }

    /**
     * Holds mobileTransactionId, loyaltyTransactionId and withSmiles. The transfer for this screen
     * also has a mopId, which the state has no field for, while withSmiles has no field on the
     * transfer.
     */
    data class TelmedexFinishedTransactionStatusViewState(
        val mobileTransactionId: Long = 0L,
        val loyaltyTransactionId: Long = 0L,
        val withSmiles: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * A plain Serializable class compared by identity, with all three ids defaulting to 0L.
     */
    class TelmedexFinishedTransactionStatusTransfer(
        val mobileTransactionId: Long = 0L,
        val loyaltyTransactionId: Long = 0L,
        val mopId: Long = 0L
    ) : Serializable

    data class TelmedexAbortedTransactionStatusViewState(
        val mobileTransactionId: Long = 0L,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Declares no members, not even render, while its view model still exposes onStart and a
     * transfer.
     */
    interface TelmedexUncompletedTransactionStatusView :
        Architecture.Screen<TelmedexUncompletedTransactionStatusPresenter>, BaseView

    interface TelmedexUncompletedTransactionStatusPresenter : Architecture.Presenter

    interface TelmedexUncompletedTransactionStatusViewModel :
        Architecture.ViewModel<TelmedexUncompletedTransactionStatusViewState> {
        val transfer: TelmedexCommonTransactionStatusTransfer
        fun onStart()
    }



    /**
     * The empty body adds nothing; the fields match those of the checking, pending and authorized
     * states.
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
    
    /**
     * Same shape as TelmedexPaymentMethodsView (render, an add stream and two progress bar
     * commands) but bound to its own presenter and state type.
     */
    interface TelmedexSelectPaymentMethodsView : Architecture.Screen<TelmedexSelectPaymentMethodsPresenter>, BaseView {
        fun render(state: TelmedexSelectPaymentMethodsViewState)
        fun addPressed(): Observable<Any>
        fun showProgressBar()
        fun hideProgressBar()
    }

    /**
     * The presenter and the view model both declare selectPaymentMethod(mopId: Long), the same
     * parameters as the repository method of that name.
     */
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
        /**
         * activate and initBancontact take no arguments. The repository and use case also declare
         * an initBancontact, and there it returns a Completable.
         */
        fun activate()
        fun initBancontact()
    }


    /**
     * Every Boolean starts false, so a new state shows neither progress nor activation. The flags
     * are independent, so several can be true in one copy.
     */
    data class TelmedexPaymentDebitCardViewState (
        val showProgressBar: Boolean = false,
        val isNotInstalledBancontact: Boolean = false,
        val isActivated: Boolean = false,
        val afterActivate: Boolean = false,
        val storeUrl: String = "",
        val initialized: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ): BaseViewModel.ApplicationViewState

    interface TelmedexSelectPaymentMethodsViewModel: Architecture.ViewModel<TelmedexSelectPaymentMethodsViewState> {
        fun selectPaymentMethod(mopId: Long)
    }

    /**
     * Has no members, so it differs from SuccessResult only by its type; receivers can test for it
     * with is.
     */
    class SelectedPaymentMethodSuccessResult: SuccessResult()

    /**
     * Matches TelmedexPaymentMethodsViewState without isUpdated; paymentMethods is again a
     * List<Any>, so items need a type check.
     */
    data class TelmedexSelectPaymentMethodsViewState(
        val showProgressBar: Boolean = false,
        val paymentMethods: List<Any> = emptyList(),
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ): BaseViewModel.ApplicationViewState

    /**
     * goToPreviousScreen starts false and is a plain flag on the state, so it stays true in every
     * later copy until one sets it back.
     */
    data class TelmedexWeb3dsViewState(
        val payUrl: String = "",
        val goToPreviousScreen: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ): BaseViewModel.ApplicationViewState

    interface TelmedexWeb3dsViewModel: Architecture.ViewModel<TelmedexWeb3dsViewState> {
        fun cancelTransaction()
        /**
         * Declared as a function rather than as a val like the other transfer members, so Kotlin
         * callers write getTransfer() and not transfer.
         */
        fun getTransfer(): TelmedexCommonTransactionStatusTransfer
    }

    /**
     * The screen is bound to TelmedexWeb3dsPresenter and is handed each whole state through render.
     */
    interface TelmedexWeb3dsView: Architecture.Screen<TelmedexWeb3dsPresenter>, BaseView {
        fun render(state: TelmedexWeb3dsViewState)
    }

    /**
     * toNextScreen and onBackClick take no arguments.
     */
    interface TelmedexWeb3dsPresenter: Architecture.Presenter {
        fun toNextScreen()
        fun onBackClick()
    }


    // Screen routes of the payment flow
    sealed class TelmedexPaymentScreenRoute : Serializable {

        /**
         * Routes without a payload are objects, and routes with a payload are classes. Because the
         * parent is sealed, a when over a route can be exhaustive without an else branch. Test
         * object routes with is: Java deserialization of a plain Kotlin object yields a new
         * instance that is not identical to the singleton.
         */
        object PaymentVirtualPotRoute : TelmedexPaymentScreenRoute()

        object PaymentLockScreenRoute : TelmedexPaymentScreenRoute()

        object AddBancontactRoute : TelmedexPaymentScreenRoute()

        object AddPaymentMethodRoute : TelmedexPaymentScreenRoute()

        object AddFleetCardRoute : TelmedexPaymentScreenRoute()

        /**
         * The only route that carries a TelmedexWebComponentContract.WebComponentRoutes value.
         */
        class TermsAndConditionsRoute(
            val type: TelmedexWebComponentContract.WebComponentRoutes
        ) : TelmedexPaymentScreenRoute()

        object ConfirmationAddedRoute : TelmedexPaymentScreenRoute()

        /**
         * mopId is a Long here, but a String in the TelmedexEnrollPaymentTransfer carried by
         * PaymentWebRoute.
         */
        class EnrolledCardRoute(
            val mopId: Long
        ) : TelmedexPaymentScreenRoute()

        class PaymentWebRoute(
            val transfer: TelmedexEnrollPaymentTransfer
        ) : TelmedexPaymentScreenRoute()

        class PaymentConfirmationRoute(
            val transfer: TelmedexSuccessCardAddedTransfer
        ) : TelmedexPaymentScreenRoute()

        /**
         * Like Web3dsRoute and the checking, pending, authorized and uncompleted routes, this
         * route carries a TelmedexCommonTransactionStatusTransfer.
         */
        class ContinuePaymentRoute(
            val transfer: TelmedexCommonTransactionStatusTransfer
        ) : TelmedexPaymentScreenRoute()

        object MethodsOfPaymentRoute : TelmedexPaymentScreenRoute()

        object PaymentDetailsVirtualPotRoute : TelmedexPaymentScreenRoute()

        /**
         * Coupon and voucher routes both carry a TelmedexCouponContract.TelmedexCouponModel, so
         * only the route class tells them apart.
         */
        class CouponPaymentRoute(
            val model: TelmedexCouponContract.TelmedexCouponModel
        ) : TelmedexPaymentScreenRoute()

        class VoucherPaymentRoute(
            val model: TelmedexCouponContract.TelmedexCouponModel
        ) : TelmedexPaymentScreenRoute()

        class Web3dsRoute(
            val transfer: TelmedexCommonTransactionStatusTransfer
        ) : TelmedexPaymentScreenRoute()

        class CheckingTransactionStatusRoute(
            val transfer: TelmedexCommonTransactionStatusTransfer,
        ) : TelmedexPaymentScreenRoute()

        class PendingTransactionStatusRoute(
            val transfer: TelmedexCommonTransactionStatusTransfer,
        ) : TelmedexPaymentScreenRoute()

        class AuthorizedTransactionStatusRoute(
            val transfer: TelmedexCommonTransactionStatusTransfer,
        ) : TelmedexPaymentScreenRoute()

        class UncompletedTransactionStatusRoute(
            val transfer: TelmedexCommonTransactionStatusTransfer,
        ) : TelmedexPaymentScreenRoute()

        /**
         * The failed and aborted routes carry only a Long id. The finished route carries its own
         * transfer type with a loyalty id and a mopId, and the other status routes use the common
         * transfer.
         */
        class FailedTransactionStatusRoute(
            val mobileTransactionId: Long,
        ) : TelmedexPaymentScreenRoute()

        class AbortedTransactionStatusRoute(
            val mobileTransactionId: Long,
        ) : TelmedexPaymentScreenRoute()

        class FinishedTransactionStatusRoute(
            val transfer: TelmedexFinishedTransactionStatusTransfer
        ) : TelmedexPaymentScreenRoute()

        object PaymentMethodsListRoute : TelmedexPaymentScreenRoute()
    }
}
