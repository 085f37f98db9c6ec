/*
 * Declares the contract for a contact feature made of four screens: the main contact screen, a
 * send-message screen, a country-change screen and an FAQ screen. Each screen has its own view and
 * presenter interfaces. Data for the main screen moves from repository to use case to view model:
 * reads come back as RxJava Observables and refreshes as Completables. Views get their state
 * through render calls and report taps such as send or done as Observable<Any> streams. The
 * country-change presenter and the FAQ view both use the main screen's TelmedexContactViewState,
 * so those screens share one state type with it.
 */
package com.talronor.clm.mobile.telmedex.contact_form

import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactDataContract
import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactSendMessageDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.Serializable

interface TelmedexContactFormContract {

    companion object {
        /**
         * The seven VIEW_TYPE codes take the distinct values 0 through 6, so a new code needs an
         * unused value to keep every type apart.
         */
        const val VIEW_TYPE_CONTACT_HELP = 0
        const val VIEW_TYPE_CONTACT_MESSAGE = 1
        const val VIEW_TYPE_CONTACT_CALL = 2
        const val VIEW_TYPE_CONTACT_CALL_PHONE_ITEM = 3
        const val VIEW_TYPE_CONTACT_CALL_OPENING_HOURS_ITEM = 4
        const val VIEW_TYPE_CONTACT_FAQ_ITEM = 5
        const val VIEW_TYPE_CONTACT_CALL_COUNTRY = 6
        /**
         * Shared limit of 2000 for a message; this contract does not say whether the unit is
         * characters or something else.
         */
        const val MESSAGE_MAX_LENGTH = 2000
        /**
         * The value matches the constant's own name, so a failure can be recognised by comparing
         * strings.
         */
        const val RECAPTCHA_FAILED = "RECAPTCHA_FAILED"
    }

    /**
     * Routes are Serializable so they can go where a Serializable value is required, such as an
     * Android Bundle extra. Each route is an object singleton, so a when over the sealed class can
     * match them exhaustively.
     */
    sealed class TelmedexContactRoutes: Serializable{
        object TelmedexContactSendMessageRoute: TelmedexContactRoutes()
        object TelmedexContactChangeCountryRoute: TelmedexContactRoutes()
        object TelmedexContactFaqRoute: TelmedexContactRoutes()
    }

    /**
     * Every field has a default, so TelmedexContactViewState() is an empty state: empty lists and
     * strings, a null phoneNumber and isCallUsExtended false. All fields are val, so a change
     * means building a new instance, for example with copy.
     */
    data class TelmedexContactViewState(
        val callUsList: List<TelmedexContactDataContract.TelmedexContactCallUs> = emptyList(),
        val countryCode: String = "",
        val tempCountryCode: String = "",
        val languageIsoCode: String = "",
        val phoneNumber: String? = null,
        val isCallUsExtended: Boolean = false,
        val faqs: List<TelmedexContactDataContract.TelmedexContactFaqCategory> = emptyList(),
        val faqSelectedText: String = "",
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ): BaseViewModel.ApplicationViewState

    interface TelmedexContactView : Architecture.Screen<TelmedexContactPresenter>, BaseView {
        fun render(state: TelmedexContactViewState)
    }

    interface TelmedexContactPresenter : Architecture.Presenter {
        fun isLogged(): Boolean
        fun goToSendMessageScreen()
        fun goToFaqScreen()
        fun onCallClicked(phoneNumber: String?)
        fun onEmailClicked(email: String?)
        fun previousScreen()
        fun goToChangeCountryScreen()
        fun setIsCallUsExtended(isCallUsExtended: Boolean)
        fun askForPermission()
        /**
         * Same signature as the provider's check, so the presenter can pass the answer straight
         * through.
         */
        fun isCallPhonePermissionGranted(): Boolean
    }

    /**
     * A permission request does not return its result; the outcome arrives later through exactly
     * one of the two Listener callbacks.
     */
    interface TelmedexCallPhoneProvider: Architecture.CLMCallback {
        fun isCallPhonePermissionGranted(): Boolean
        fun requestCallPhonePermission(listener: Listener)

        interface Listener {
            fun onCallPhonePermissionGranted()
            fun onCallPhonePermissionDenied()
        }
    }

    interface TelmedexContactViewModel : Architecture.ViewModel<TelmedexContactViewState> {
        fun isLogged(): Boolean
        fun setPhoneNumber(phoneNumber: String?)
        /**
         * Nullable on both the setter and the getter, so a cleared number is stored as null rather
         * than as an empty string.
         */
        fun getPhoneNumber() : String?
        fun changeCountryCode(countryCode: String)
        fun onChangeCountryCodeDoneClicked()
        fun setIsCallUsExtended(isCallUsExtended: Boolean)
        fun getFaq()
        fun setFaqSelectedText(text: String)
        fun updateFaq()
        fun refreshParameters()
    }

    /**
     * Unlike TelmedexContactViewState, these fields are var, so an instance passed to render can
     * still be changed in place.
     */
    data class TelmedexContactSendMessageViewState(
        var emailPattern: String = "",
        var email: String = "",
        var captchaScores: List<Dictionary> = listOf(),
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ): BaseViewModel.ApplicationViewState

    interface TelmedexContactSendMessageView : Architecture.Screen<TelmedexContactSendMessagePresenter>, BaseView {
        /**
         * Returns Unit, so whatever data it gathers has to reach the presenter through some other
         * call.
         */
        fun getMessageData()
        /**
         * The emitted items carry no payload; only the fact that send was pressed matters.
         */
        fun sendPressed(): Observable<Any>
        fun render(state: TelmedexContactSendMessageViewState)
    }

    interface TelmedexContactSendMessagePresenter : Architecture.Presenter {
        fun previousScreen()
        fun sendMessage(message: TelmedexContactSendMessageDataContract.Request.TelmedexContactSendMessageData)
        fun showPopup(message: String)
    }

    interface TelmedexContactSendMessageViewModel :
        Architecture.ViewModel<TelmedexContactSendMessageViewState> {
        fun sendMessage(message: TelmedexContactSendMessageDataContract.Request.TelmedexContactSendMessageData)
    }

    /**
     * Has the same six methods as TelmedexContactRepository. updateCallUs and updateFaq need a
     * language ISO code, while updateLanguages takes no argument. Each update returns a
     * Completable that reports only completion or an error.
     */
    interface TelmedexContactUseCase: Architecture.UseCase {
        fun getCallUs(): Observable<List<TelmedexContactDataContract.TelmedexContactCallUs>>
        fun getFaq(): Observable<List<TelmedexContactDataContract.TelmedexContactFaqCategory>>
        fun getLanguages(): Observable<List<TelmedexContactDataContract.TelmedexLanguage>>
        fun updateCallUs(languageIsoCode: String): Completable
        fun updateFaq(languageIsoCode: String): Completable
        fun updateLanguages(): Completable
    }

    interface TelmedexContactRepository: Architecture.LocalRepository {
        fun getCallUs(): Observable<List<TelmedexContactDataContract.TelmedexContactCallUs>>
        fun getFaq(): Observable<List<TelmedexContactDataContract.TelmedexContactFaqCategory>>
        fun getLanguages(): Observable<List<TelmedexContactDataContract.TelmedexLanguage>>
        fun updateCallUs(languageIsoCode: String): Completable
        fun updateFaq(languageIsoCode: String): Completable
        fun updateLanguages(): Completable
    }

    /**
     * Sending returns a Completable, so the caller gets no response body, only success or an
     * error.
     */
    interface TelmedexContactSendMessageUseCase: Architecture.UseCase {
        fun sendMessage(message: TelmedexContactSendMessageDataContract.Request.TelmedexContactSendMessageData): Completable
    }

    interface TelmedexContactSendMessageRepository: Architecture.LocalRepository {
        fun sendMessage(message: TelmedexContactSendMessageDataContract.Request.TelmedexContactSendMessageData): Completable
    }

    interface TelmedexContactCallChangeCountryView: Architecture.Screen<TelmedexContactCallChangeCountryPresenter>, BaseView {
        /**
         * Done taps come as an Observable<Any> stream, in the same way as sendPressed on the
         * send-message view.
         */
        fun onDoneClick(): Observable<Any>
    }

    interface TelmedexContactCallChangeCountryPresenter: Architecture.Presenter {
        fun previousScreen()
        /**
         * Returns the main screen's state type rather than a state type of its own.
         */
        fun getState(): TelmedexContactViewState
        fun changeCountryCode(countryCode: String)
    }

    interface TelmedexContactFaqView: Architecture.Screen<TelmedexContactFaqPresenter>, BaseView {
        fun render(state: TelmedexContactViewState)
    }

    interface TelmedexContactFaqPresenter: Architecture.Presenter {
        /**
         * The only method here, and it has the same signature as setFaqSelectedText on the main
         * view model.
         */
        fun setFaqSelectedText(text: String)
    }
}
