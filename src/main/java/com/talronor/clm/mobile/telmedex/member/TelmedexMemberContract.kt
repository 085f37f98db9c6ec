/*
 * Sets out the member area as contracts only: each screen pairs a View typed to its Presenter
 * through Architecture.Screen, and most pair a ViewModel typed to an immutable data-class view
 * state that carries stateNetwork and stateSync. Views expose user input as RxJava Observables,
 * and ViewModels take the same inputs as plain setter calls, so the two line up by name and value
 * type. Use cases sit over repositories and hand back Single, Observable or Completable results.
 * Outcomes are signalled through SuccessResult or ErrorResult subclasses, and navigation targets
 * are named by the Serializable route classes at the end.
 */
package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Address
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.member.MemberContract
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.talronor.clm.mobileapp.member.presentation.HeaderMyAccountImageBehavior
import android.net.Uri
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.media.MediaContract
import com.talronor.clm.mobileapp.core.util.components.CLMValidator
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import android.view.View
import java.util.LinkedHashMap
import kotlin.text.Regex
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.TelmedexCustomerDetails
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.CurrencyData
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.KeyValueData
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.PrefixPhoneData
import com.talronor.clm.mobileapp.member.MemberContract.BirthdayValidationState
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobile.telmedex.member.data.TelmedexMyAccoundDetailsRecordTag
import java.io.Serializable

// Declares the shared date and string constants, the address, member and
// change-password contracts, and the change-password view state.
interface TelmedexMemberContract {

    /**
     * Adds no members, so any class that implements it is bound to TelmedexProfileBasePresenter,
     * not to TelmedexMemberPresenter, because the presenter type comes from Architecture.Screen on
     * the base view.
     */
    interface TelmedexMemberView : TelmedexProfileBaseView
    interface TelmedexMemberPresenter : TelmedexProfileBasePresenter
    /**
     * Like the member view, the edit-profile view takes TelmedexProfileBasePresenter, so the
     * member and edit-profile screens can share one presenter implementation.
     */
    interface TelmedexEditProfileView : TelmedexProfileBaseView
    interface TelmedexEditProfilePresenter : TelmedexProfileBasePresenter
    /**
     * Fixes the presenter type for both profile views; changing the type argument here changes it
     * for TelmedexMemberView and TelmedexEditProfileView together.
     */
    interface TelmedexProfileBaseView : Architecture.Screen<TelmedexProfileBasePresenter>, BaseView
    interface TelmedexProfileBasePresenter : Architecture.Presenter

    /**
     * The three text streams match the three ViewModel setters below in order and type, so each
     * emitted String can be passed straight through.
     */
    interface TelmedexChangePasswordView : Architecture.Screen<TelmedexChangePasswordPresenter>, BaseView {
        fun newPasswordChanged(): Observable<String>
        fun render(state: TelmedexChangePasswordViewState)
        fun oldPasswordChanged(): Observable<String>
        /**
         * Separate from render, so the button's visibility can change without building a whole
         * TelmedexChangePasswordViewState.
         */
        fun renderButton(showButton: Boolean)
        /**
         * Emits a Boolean rather than text, so it reports a yes/no check and not field contents.
         */
        fun validatePasswordChanges(): Observable<Boolean>
        fun newConfirmPasswordChanged(): Observable<String>
        /**
         * Emits Any because only the press matters, not its value.
         */
        fun onChangePasswordPressed(): Observable<Any>
        fun hideKeyboard()
    }

    /**
     * onChangePassword takes no arguments, so the passwords it acts on can only be the ones
     * recorded earlier through the three setters; the state has matching oldPassword, newPassword
     * and newConfirmPassword fields for them.
     */
    interface TelmedexChangePasswordViewModel : Architecture.ViewModel<TelmedexChangePasswordViewState> {
        fun oldPasswordChanged(oldPassword: String)
        fun newPasswordChanged(newPassword: String)
        fun newConfirmPasswordChanged(confirmNewPassword: String)
        fun onChangePassword()
    }

    interface TelmedexChangePasswordPresenter : Architecture.Presenter {
        fun onCloseClicked()
    }

    /**
     * The defaults describe an empty form: blank strings, no progress, an empty policy list, and
     * isValidPassword and isValidConfirmPassword both false, so a new state counts as not yet
     * valid until a ViewModel copies in true values.
     */
    data class TelmedexChangePasswordViewState(
            override val stateNetwork: String = "",
            override val stateSync: String = "",
            val oldPassword: String = "",
            val newPassword: String = "",
            val newConfirmPassword: String = "",
            val showProgress: Boolean =  false,
            val passwordErrorMessage: String = "",
            val passwordPolicyList: List<PasswordPolicy> = emptyList(),
            val isValidPassword: Boolean = false,
            val isDefaultPolicy: Boolean = false,
            val isValidConfirmPassword: Boolean = false
    ): BaseViewModel.ApplicationViewState

    /**
     * A marker with no fields; its class alone tells the result apart, so it must stay a distinct
     * subclass of SuccessResult.
     */
    class EditProfileSuccessResult : SuccessResult()

    class ChangePasswordSuccessResult : SuccessResult()

    /**
     * Reads are reactive (observeCustomerAddresses streams the list), while each write returns a
     * Completable that reports only success or failure. selectAddress is overloaded, so callers
     * can select by id or pass the whole address object.
     */
    interface TelmedexAddressUseCase : Architecture.UseCase {
        fun observeCustomerAddresses(): Observable<List<TelmedexMemberDataContract.TelmedexCustomerAddress>>
        fun addAddress(address: Address): Completable
        fun getAddress(addressId: Long): Single<Address>
        fun editAddress(address: Address): Completable
        fun selectAddress(addressId: Long): Completable
        fun selectAddress(address: TelmedexMemberDataContract.TelmedexCustomerAddress): Completable
        fun deleteAddress(addressId: Long): Completable
    }

    /**
     * Mixes blocking and reactive members: saveAddress returns nothing and getAddressSimple
     * returns a non-null Address directly, while getAddress wraps the same lookup in a Single.
     * Callers on the main thread should prefer the Rx forms.
     */
    interface TelmedexAddressRepository : Architecture.Repository {
        fun saveAddress(address: Address)
        fun getAddress(addressId: Long): Single<Address>
        fun getAddressSimple(addressId: Long): Address
        fun observeAddress(): Observable<List<TelmedexMemberDataContract.TelmedexCustomerAddress>>
        /**
         * Emits a plain Address, while the invoice variant below emits a TelmedexCustomerAddress,
         * so the two selected-address streams carry different types.
         */
        fun observeSelectedAddress(): Observable<Address>
        /**
         * deleteAddress and selectAddress each have two forms here, one taking the object and one
         * taking the id, so an implementation has to keep both forms in step.
         */
        fun deleteAddress(address: Address): Completable
        fun selectAddress(address: TelmedexMemberDataContract.TelmedexCustomerAddress): Completable
        fun addAddress(address: Address): Completable
        fun editAddress(address: Address): Completable
        fun deleteAddress(addressId: Long): Completable
        fun selectAddress(addressId: Long): Completable
        /**
         * Unlike saveAddress above, this returns a Completable, so callers can chain or await it.
         */
        fun saveLocalAddress(address: Address): Completable
        fun observeSelectedInvoiceAddress(): Observable<TelmedexMemberDataContract.TelmedexCustomerAddress>
        fun selectInvoceAddress(addressId: Long): Completable
    }

    /**
     * Extends the shared MemberContract.MemberUseCase, so an implementation must satisfy both that
     * contract and the extra members declared here.
     */
    interface TelmedexMemberUseCase: MemberContract.MemberUseCase {
        /**
         * RxJava 2 does not allow null emissions, so a customer that may be missing is wrapped in
         * ClmOptional and the Single still succeeds.
         */
        fun getCustomerDetails(): Single<ClmOptional<TelmedexMemberDataContract.TelmedexCustomerDetails>>
        fun editAttributes(data: List<Attribute>): Completable
        /**
         * Two editCustomer overloads: this one takes the typed edit request, and the one below
         * takes a nullable CustomerDetails, so passing null picks the second.
         */
        fun editCustomer(data: TelmedexMemberDataContract.Request.TelmedexEditCustomer) : Completable
        fun editCustomer(data: CustomerDetails?): Completable
        fun confirmEmail(token: String): Completable
        fun sendEmailConfirmation(): Completable
        /**
         * Returns a non-null String, unlike the nullable language getter below, so callers need no
         * null check.
         */
        fun getCustomerCountryOrDeviceCountryOrDefault(): String
        fun saveAttribute(profileAttributeCode: String, profileAttributeValue: String): Completable
        /**
         * isContact defaults to false, so callers may omit it; the result is nullable and must be
         * handled.
         */
        fun getLocalLanguageOrCustomerLanguageOrDeviceLanguageOrNull(isContact: Boolean = false): String?
        fun getDeviceLanguage(): String?
    }

    /**
     * Extends MemberContract.MemberRepository and adds country lookup, customer reads and the
     * remote edit and email operations that the use case above relies on.
     */
    interface TelmedexMemberRepository : MemberContract.MemberRepository {
        fun getCountries(): List<ClmCoreDataContract.ClmCountry>
        fun getCustomerSingle(): Single<ClmOptional<TelmedexMemberDataContract.TelmedexCustomerDetails>>
        /**
         * Synchronous and nullable, while getCustomerSingle returns the same type wrapped in
         * ClmOptional inside a Single for reactive callers.
         */
        fun getCustomer() : TelmedexMemberDataContract.TelmedexCustomerDetails?
        fun editAttributes(attributes: List<Attribute>): Completable
        fun editCustomer(data: TelmedexMemberDataContract.Request.TelmedexEditCustomer): Completable
        fun confirmEmail(token: String): Completable
        fun sendEmailConfirmation(): Completable
    }

    /**
     * The date strings are patterns in the form java.text.SimpleDateFormat uses: dd is day, MM is
     * month number, yyyy is the four-digit year, HH is the hour from 0 to 23 and mm is minutes.
     */
    companion object {
        const val APP_DATE_FORMAT = "dd.MM.yyyy"
        const val APP_DATE_FORMAT_2 = "dd/MM/yyyy"
        /**
         * Holds the same pattern as TELMEDEX_DATE_FORMAT; they are two separate constants, so
         * editing one does not change the other.
         */
        const val APP_DATE_FORMAT_3 = "yyyy-MM-dd"
        /**
         * MMM gives a short month name, whose text depends on the formatter's Locale, so output
         * differs between device languages.
         */
        const val APP_DATE_FORMAT_4 = "dd MMM yyyy"
        const val APP_DATE_TIME_FORMAT = "HH:mm dd/MM/yyyy"
        const val APP_DATE_TIME_FORMAT_2 = "HH:mm:ss dd/MM/yyyy"
        const val TELMEDEX_DATE_FORMAT = "yyyy-MM-dd"
        /**
         * Puts the date before the time with seconds, while the APP_DATE_TIME patterns above put
         * the time first, so the two families cannot parse each other's output.
         */
        const val TELMEDEX_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"

        /**
         * Each of these six constants holds its own name, not a date pattern, so none of them can
         * stand in for one of the patterns above.
         */
        const val TELMEDEX_DATE_FORMATTER = "TELMEDEX_DATE_FORMATTER"
        const val TELMEDEX_DATE_FORMATTER_2 = "TELMEDEX_DATE_FORMATTER_2"
        const val TELMEDEX_DATE_FORMATTER_3 = "TELMEDEX_DATE_FORMATTER_3"
        const val TELMEDEX_DATE_FORMATTER_4 = "TELMEDEX_DATE_FORMATTER_4"
        const val TELMEDEX_DATE_FORMATTER_5 = "TELMEDEX_DATE_FORMATTER_5"
        const val TELMEDEX_DATE_FORMATTER_6 = "TELMEDEX_DATE_FORMATTER_6"
        const val CUSTOMER_INVALID_AGE_ERROR_CODE = "CUSTOMER_INVALID_AGE"
        /**
         * A relative path with no leading slash and no host.
         */
        const val AVATAR_URL = "b2c/me/avatar"
    }


    /**
     * Exposes only the continue-button stream; the screen takes no other input.
     */
    interface TelmedexConfirmationChangePasswordView : Architecture.Screen<TelmedexConfirmationChangePasswordPresenter>, BaseView {

        fun buttonContinuePressed(): Observable<Any>

    }

    interface TelmedexConfirmationChangePasswordPresenter : Architecture.Presenter

    /**
     * The eleven VIEW_TYPE values run from 0 to 10 with no gaps or repeats and match the Int
     * viewType field of TelmedexMyAccountData. Each TAG constant holds its own name as a String,
     * the same type as that row's tag field.
     */
    interface TelmedexMyAccountView : Architecture.Screen<TelmedexMyAccountPresenter>, BaseView {
        companion object {
            const val VIEW_TYPE_LABEL = 0

            const val VIEW_TYPE_DEFAULT_BUTTON = 1

            const val VIEW_TYPE_DATA = 2

            const val VIEW_TYPE_PRIMARY_BUTTON = 3

            const val VIEW_TYPE_CARD = 4

            const val VIEW_TYPE_EMAIL = 5

            const val VIEW_TYPE_EMAIL_CONFIRMED = 6

            const val VIEW_TYPE_ADDRESS = 7

            const val VIEW_TYPE_EMPTY = 8

            const val VIEW_TYPE_ACCENT_BUTTON = 9

            const val VIEW_TYPE_MOBILE = 10

            const val TAG_TITLE = "TAG_TITLE"

            const val TAG_NAME = "TAG_NAME"

            const val TAG_EMPLOYEE_ID = "TAG_EMPLOYEE_ID"

            const val TAG_GENDER = "TAG_GENDER"

            const val TAG_BIRTHDAY = "TAG_BIRTHDAY"

            const val TAG_NATIONALITY = "TAG_NATIONALITY"

            const val TAG_CHANGE_PASSWORD = "TAG_CHANGE_PASSWORD"

            const val TAG_COUNTRY = "TAG_COUNTRY"

            const val TAG_CURRENCY = "TAG_CURRENCY"

            const val TAG_MOBILE_PHONE = "TAG_MOBILE_PHONE"

            const val TAG_EMAIL = "TAG_EMAIL"

            const val TAG_EMAIL_CONFIRMED = "TAG_EMAIL_CONFIRMED"

            const val TAG_ADDRESSES = "TAG_ADDRESSES"

            const val TAG_PROFILE_PHOTO = "TAG_PROFILE_PHOTO"

            const val TAG_LOGOUT = "TAG_LOGOUT"
        }

        fun render(state: TelmedexMyAccountViewState)
        /**
         * Lets the view show or hide progress on its own, separate from the showProgress flag
         * inside the state passed to render.
         */
        fun renderProgress(show: Boolean)
    }


    /**
     * Most rows have their own no-argument handler; onDynamicAttributePressed takes a tag string
     * instead, so rows without a fixed handler can still be told apart.
     */
    interface TelmedexMyAccountPresenter : Architecture.Presenter {

        fun onFullnameClicked()
        fun onEmployeeIdClicked()
        fun onGenderClicked()
        fun onTitleClicked()
        fun onBirthdayClicked()
        fun onNationalityClicked()

        fun onChangeEmailClicked()
        fun onSendConfirmationMessageClicked()

        fun onCountryClicked()
        fun onCurrencyClicked()
        fun onMobilePhoneClicked()
        fun onAddressesClicked()

        fun onSettingPressed()

        fun onChangePasswordClicked()

        fun onEditAvatarClicked()

        fun onLogoutPressed()

        fun onBackPressed()
        /**
         * Has the same signature as savePositionImage on TelmedexMyAccountViewModel, so the
         * presenter can pass both arguments straight through.
         */
        fun savePositionImage(expanded: Boolean, behavior:HeaderMyAccountImageBehavior)
        fun onSuccessLoadImage()
        fun onFailedLoadImage()

        fun onDynamicAttributePressed(tag: String)

    }


    /**
     * updateAndGetCustomer, logout and the avatar calls return nothing, so their outcomes must
     * come back through the emitted TelmedexMyAccountViewState or a result object.
     */
    interface TelmedexMyAccountViewModel : Architecture.ViewModel<TelmedexMyAccountViewState> {
        fun updateAndGetCustomer()
        fun logout()
        fun sendEmailConfirmation()
        /**
         * The only member that returns a value directly, a MediaContract file config used for
         * camera capture.
         */
        fun getCameraCaptureFileConfig() : MediaContract.MediaProvider.ClmFileConfig
        fun editCustomerAvatar(imageUri: Uri)
        fun removeCustomerAvatar()
        fun savePositionImage(expanded: Boolean, behavior: HeaderMyAccountImageBehavior)
    }
    /**
     * Many fields are var, so they can be changed on an existing instance, while val fields such
     * as data and showProgress change only through copy(). showProgress, expanded and
     * isFailedLoadAvatar start true; customerDetails, attributes and the four start and end
     * coordinates start null.
     */
    data class TelmedexMyAccountViewState(
        var customerDetails: TelmedexMemberDataContract.TelmedexCustomerDetails? = null,
        var attributes: List<Attribute>? = null,
        var genderList: List<Dictionary> = listOf(),
        var titlesList: List<Dictionary> = listOf(),
        var countries: List<Dictionary> = listOf(),
        var currencies: List<Dictionary> = listOf(),
        val data: List<TelmedexMyAccountData> = listOf(),
        val showProgress: Boolean = true,
        override val stateNetwork: String = "",
        override val stateSync: String = "",
        val authLogin: Parameter? = null,
        val showPictureDialog: Boolean = false,
        var isAvatarReDownload: Boolean = false,
        var isAuthPhoneNumber: Boolean = false,
        var expanded: Boolean = true,
        var startX: Float? = null,
        var startY: Float? = null,
        var endX: Float? = null,
        var endY: Float? = null,
        var langCode: String? = null,
        var isFailedLoadAvatar: Boolean = true
    ) : BaseViewModel.ApplicationViewState

    /**
     * One account row. Only viewType is required; label, value and tag default to empty, so a row
     * built from viewType alone has no text and no tag.
     */
    data class TelmedexMyAccountData(
            val viewType: Int,
            val label: String = "",
            val value : String = "",
            val tag: String = ""
    )


    /**
     * Holds a list of Dictionary entries plus the two status strings that every application view
     * state carries.
     */
    data class SelectGenderViewState(
            val titles: List<Dictionary> = listOf(),
            override val stateNetwork: String = "",
            override val stateSync: String = ""
    ): BaseViewModel.ApplicationViewState

    /**
     * Carries only the two status strings; the screen has no data of its own.
     */
    data class TelmedexIncompleteProfileViewState(
            override val stateNetwork: String = "",
            override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexIncompleteProfileViewModel : Architecture.ViewModel<TelmedexIncompleteProfileViewState>{
        fun logout()
    }

    /**
     * Has only onBackPressed; the three button streams on the view below carry the other actions.
     */
    interface TelmedexIncompleteProfilePresenter : Architecture.Presenter{
        fun onBackPressed()
    }

    /**
     * Exposes three button streams, each emitting Any, since only the press matters.
     */
    interface TelmedexIncompleteProfileView : Architecture.Screen<TelmedexIncompleteProfilePresenter>, BaseView {
        fun completeProfilePressed(): Observable<Any>
        fun doNotCompletePressed(): Observable<Any>
        fun closePressed(): Observable<Any>
    }

    /**
     * Most loaded lists are paired with a var downloaded flag so a ViewModel can tell an empty
     * list from one that is not loaded yet. The is...Available flags cover single fields and the
     * four steps, and areStepsInitialized records whether initSteps has run. emailRegex and
     * phoneRegex are non-null from the start while their pattern strings stay null, so arrival
     * should be checked through the pattern or the downloaded flag.
     */
    data class TelmedexFillIncompleteProfileViewState(
        // Data
        val customerDetails: TelmedexMemberDataContract.TelmedexCustomerDetails? = null,
        val enrollData: List<EnrollRecordData> = emptyList(),
        val titles: List<Dictionary> = emptyList(),
        var downloadedTitles: Boolean = false,
        val genders: List<Dictionary> = emptyList(),
        var downloadedGenders: Boolean = false,
        val countries: List<ClmCoreDataContract.KeyValueData> = emptyList(),
        val nationalities: List<ClmCoreDataContract.KeyValueData> = emptyList(),
        var downloadedCountries: Boolean = false,
        val phonePrefixes: List<Dictionary> = emptyList(),
        val phonePrefixesSimple: List<ClmCoreDataContract.PrefixPhoneData> = emptyList(),
        var downloadedPhonePrefixes: Boolean = false,
        val currencies: List<ClmCoreDataContract.CurrencyData> = emptyList(),
        var downloadedCurrencies: Boolean = false,
        // Email Regex
        val emailPattern: String? = null,
        val emailRegex: Regex = "".toRegex(),
        var downloadedEmailPattern: Boolean = false,
        // Phone Regex
        val phonePattern: String? = null,
        val phoneRegex: Regex = "".toRegex(),
        var downloadedPhonePattern: Boolean = false,
        val minimalAge: String? = null,
        var downloadedMinimalAge: Boolean = false,
        var isTitleAvailable: Boolean = false,
        var isFirstNameAvailable: Boolean = false,
        var isLastNameAvailable: Boolean = false,
        var isGenderAvailable: Boolean = false,
        var isNationalityAvailable: Boolean = false,
        var isFirstStepAvailable: Boolean = false,
        var isBirthdayAvailable: Boolean = false,
        var isSecondStepAvailable: Boolean = false,
        var isMobilePrefixAvailable: Boolean = false,
        var isMobileAvailable: Boolean = false,
        var isEmailAvailable: Boolean = false,
        var isCountryAvailable: Boolean = false,
        var isCurrencyAvailable: Boolean = false,
        var isSmsPermissionAvailable: Boolean = false,
        var isEmailPermissionAvailable: Boolean = false,
        var isCommunicationPreferencesAvailable: Boolean = false,
        var isThirdStepAvailable: Boolean = false,
        var isTacAvailable: Boolean = false,
        var isFourthStepAvailable: Boolean = false,
        var areStepsInitialized: Boolean = false,
        val renderProgress: Boolean = false,
        val attributes: List<Attribute> = emptyList(),
        var haveAttributes: Boolean = false,
        val attributeError: Boolean = false,
        val errorMessage: String = "",
        var downloadedTac: Boolean = false,
        // TAC & GDPR
        val tacContent: String? = null,
        val tacVersion: Double? = null,
        val gdprContent: String? = null,
        // OTP Verification
        var otpToken: String? = null,
        // Customer profiling
        val customerProfilingContent: String? = null,
        // Toolbar titles
        var toolbarTitles: List<String> = emptyList(),
        // Country and language code
        val languageIsoCode: String = "",
        val countryCode: String = "",
        // Network ind
        override val stateNetwork: String = "",
        // Sync ind
        override val stateSync: String = "",
    ) : BaseViewModel.ApplicationViewState

    /**
     * Drives the fill-profile flow: updateCustomer sends enroll data, the OTP calls verify or
     * resend, and onAcceptTacClicked handles the terms step.
     */
    interface TelmedexFillIncompleteProfileViewModel :
        Architecture.ViewModel<TelmedexFillIncompleteProfileViewState> {
        /**
         * Every parameter has a default, so updateCustomer() with no arguments is valid;
         * enrollData defaults to null, not to an empty list.
         */
        fun updateCustomer(
            enrollData: List<EnrollRecordData>? = null,
            token: String? = null,
            isAgain: Boolean = false,
            isFirst: Boolean = false
        )

        fun logout()
        fun initSteps()
        fun onVerifyClicked()
        fun onSendAgainClicked()
        fun onGenerateNewCodeClicked()
        fun onAcceptTacClicked()
        /**
         * Takes the code as plain text on each change; the state keeps the token separately in
         * otpToken.
         */
        fun onSmsCodeChanged(smsCode: String)
        fun saveFirebaseTokenAndFetchCustomer()
    }

    /**
     * generateSteps returns a LinkedHashMap, which keeps insertion order, so iteration gives the
     * step views in the order they were added. That order is what position in onNextClicked counts
     * through.
     */
    interface TelmedexFillIncompleteProfilePresenter : Architecture.Presenter {
        /**
         * Builds titles from the state passed in; the state also has a toolbarTitles list and the
         * view has setToolbarTitle for showing one.
         */
        fun getTitleList(state: TelmedexFillIncompleteProfileViewState): List<String>
        fun enroll(enrollmentHelperList: List<EnrollRecordData>)
        fun onPreviousScreen()
        fun onNextClicked(position: Int)
        fun updateScreenAtPosition()
        /**
         * Identifies the button by string id, the same kind of id that
         * TelmedexFillIncompleteProfileView.getViewById accepts.
         */
        fun onButtonClicked(id: String, enrollmentHelperList: List<EnrollRecordData>)
        fun generateSteps(state: TelmedexFillIncompleteProfileViewState): LinkedHashMap<View, List<EnrollRecordData>>
    }

    /**
     * The five selection callbacks take an Int position, not a value, and the ViewModel below
     * declares the same five with the same signatures, so the presenter can forward each one.
     */
    interface TelmedexEditCustomerPresenter : Architecture.Presenter {
        fun setValueAttribute(profileAttributeCode: String, value: String)

        fun onCountrySelected(position: Int)
        fun onTitleSelected(position: Int)
        fun onPrefixSelected(position: Int)
        fun onNationalitySelected(position: Int)
        fun onCurrencySelected(position: Int)

        /**
         * Takes no argument, while the ViewModel's onCountryChanged needs newCountryCode; the
         * view's getCountrySpinnerCode is the member here that yields such a code.
         */
        fun onCountryChanged()
        fun onCloseClicked()

        /**
         * Gives callers a synchronous snapshot of the current edit state.
         */
        fun getState(): TelmedexEditCustomerViewState
    }

    interface TelmedexEditCustomerView : Architecture.Screen<TelmedexEditCustomerPresenter>,
        BaseView {

        /**
         * Emits Any for the submit press; the form values must be taken from elsewhere, since the
         * stream carries none.
         */
        fun sendPressed(): Observable<Any>
        fun showBlankScreen(show: Boolean)

        fun getCountrySpinnerCode() : String
        fun render(state: TelmedexEditCustomerViewState)
        fun hideKeyboard()
    }

    /**
     * getViewById returns a nullable View, so a missing id gives null instead of an exception;
     * getEnrollData gives back the entered records as a list.
     */
    interface TelmedexFillIncompleteProfileView : Architecture.Screen<TelmedexFillIncompleteProfilePresenter>, BaseView {
        fun goToNextPage()
        fun renderProgress(renderProgress: Boolean)
        fun showBlankScreen(show: Boolean)
        fun setToolbarTitle(title: String)
        fun setAttributes(state: TelmedexFillIncompleteProfileViewState)
        fun getViewById(id: String): View?
        fun getEnrollData(): List<EnrollRecordData>
    }

    /**
     * route is a read-only String here, and the state below also has a nullable route field.
     */
    interface TelmedexEditCustomerViewModel : Architecture.ViewModel<TelmedexEditCustomerViewState> {
        val route: String
        fun onVerifyClicked()
        fun onSendAgainClicked()
        fun onGenerateNewCodeClicked()
        fun onEditCustomer()
        fun onSmsCodeChanged(smsCode: String)
        fun setValueAttribute(profileAttributeCode: String, value: String)
        fun logout()
        fun onCountrySelected(position: Int)
        fun onCountryChanged(newCountryCode: String)
        /**
         * All three parameters have defaults, so updateCustomerPhoneNumber() with no arguments is
         * valid.
         */
        fun updateCustomerPhoneNumber(token: String? = null, isAgain: Boolean = false, isFirst: Boolean = false)
        fun onCurrencySelected(position: Int)
        fun onTitleSelected(position: Int)
        fun onPrefixSelected(position: Int)
        fun onNationalitySelected(position: Int)
    }

    /**
     * Minimal age appears twice, as an Int customerMinimalAge starting at 0 and as a String
     * minimalAge starting empty. isLanguageChange and isTermsChange are nullable Booleans, so null
     * is a third value beside true and false.
     */
    data class TelmedexEditCustomerViewState(
        var customerDetails: TelmedexMemberDataContract.TelmedexCustomerDetails? = null,
        var route: String? = null,
        var attributes: List<Attribute> = emptyList(),
        var isFinishEdit: Boolean = false,
        var isEmployeeIdError: Boolean = false,
        var isFinishEditDialog: Boolean = false,
        var customerMinimalAge: Int = 0,
        var isAgeRequired: Boolean = false,
        var birthdayValidationState: MemberContract.BirthdayValidationState? = null,
        var genderList: List<Dictionary> = emptyList(),
        var addressList: List<Dictionary> = emptyList(),
        var languageList: List<Dictionary> = emptyList(),
        var titlesList: List<ClmCoreDataContract.KeyValueData> = emptyList(),
        var communicationChannels: List<Dictionary> = emptyList(),
        val phonePrefixesSimple: List<ClmCoreDataContract.PrefixPhoneData> = emptyList(),
        var downloadedCountries: Boolean = false,
        var downloadedCurrencies: Boolean = false,
        var isLanguageChange: Boolean? = null,
        var isTermsChange: Boolean? = null,
        val hasEncryptedPassword: Boolean = false,
        var defaultLanguage: String? = null,
        var isShowDialog: Boolean = false,
        var sendAttributeCode: String? = null,
        var prefixNumber: String? = null,
        var isCustomerChanged: Boolean = false,
        var userLogin: String = "",
        val prefixList: List<ClmCoreDataContract.PrefixPhoneData> = emptyList(),
        var emailPattern: String? = null,
        var phonePattern: String? = null,
        val countries: List<ClmCoreDataContract.KeyValueData> = emptyList(),
        val nationalities: List<ClmCoreDataContract.KeyValueData> = emptyList(),
        val currencies: List<ClmCoreDataContract.CurrencyData> = emptyList(),
        val blackListDomain: List<String> = emptyList(),
        val tacContent: String = "",
        val tacVersion: Double? = null,
        var otpToken: String? = null,
        val renderProgress: Boolean = false,
        val minimalAge: String = "",
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * The four text streams match the four ViewModel setters and the address, houseNumber, city
     * and postCode state fields; country is chosen by position through the presenter instead.
     */
    interface TelmedexAddressDetailsView : Architecture.Screen<TelmedexAddressDetailsPresenter>, BaseView {
        fun render(state: TelmedexAddressDetailsViewState)
        fun addressChanges(): Observable<String>
        fun addressNumberChanges(): Observable<String>
        fun cityChanges(): Observable<String>
        fun postalCodeChanges(): Observable<String>
        fun saveClicks(): Observable<Any>
    }

    /**
     * getState lets the view read the current state synchronously, for example when a country
     * spinner is set up.
     */
    interface TelmedexAddressDetailsPresenter : Architecture.Presenter {
        fun getState(): TelmedexAddressDetailsViewState
        fun onCountrySelected(position: Int)
    }

    interface TelmedexAddressDetailsViewModel : Architecture.ViewModel<TelmedexAddressDetailsViewState> {
        fun addressChanged(address: String)
        fun addressNumberChanged(addressNumber: String)
        fun cityChanged(city: String)
        fun postalCodeChanged(postalCode: String)
        fun onCountrySelected(position: Int)
        fun saveAddress()
    }

    /**
     * saved and message are var and start false and null; countryCode starts empty, so no country
     * is chosen until onCountrySelected runs.
     */
    data class TelmedexAddressDetailsViewState(
        val address: String = "",
        val houseNumber: String = "",
        val city: String = "",
        val postCode: String = "",
        var countryCode: String = "",
        var saved: Boolean = false,
        var message: String? = null,
        val isDefaultAddress: Boolean = false,
        val countries: List<ClmCoreDataContract.KeyValueData> = emptyList(),
        val showProgress: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * message defaults to empty, so the failure screen can render with no text from the server.
     */
    data class TelmedexFailedSentEmailConfirmationViewState(
        val showProgress: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = "",
        val message: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * sendEmailConfirmationAgain takes no argument, so the email to confirm must be known to the
     * ViewModel already.
     */
    interface TelmedexFailedSentEmailConfirmationViewModel : Architecture.ViewModel<TelmedexFailedSentEmailConfirmationViewState> {
        fun sendEmailConfirmationAgain()
    }

    interface TelmedexFailedSentEmailConfirmationPresenter : Architecture.Presenter


    /**
     * Has no render method, unlike the failed variant below, so the success screen shows no state.
     */
    interface TelmedexSuccessSentEmailConfirmationView: Architecture.Screen<TelmedexSuccessSentEmailConfirmationPresenter>, BaseView {
        fun onClosePressed(): Observable<Any>
        fun onDonePressed(): Observable<Any>
    }

    interface TelmedexFailedSentEmailConfirmationView: Architecture.Screen<TelmedexFailedSentEmailConfirmationPresenter>, BaseView {
        fun onClosePressed(): Observable<Any>
        fun onDonePressed(): Observable<Any>
        fun render(state: TelmedexFailedSentEmailConfirmationViewState)
    }

    interface TelmedexSuccessSentEmailConfirmationPresenter: Architecture.Presenter


    data class TelmedexStatusEmailConfirmationViewState(
            val showProgress: Boolean = false,
            val email: String = "",
            override val stateNetwork: String = "",
            override val stateSync: String = ""): BaseViewModel.ApplicationViewState

    /**
     * token is read-only; the failed-confirmation route below also carries a token, which lets the
     * string move between the two screens.
     */
    interface TelmedexStatusEmailConfirmationViewModel: Architecture.ViewModel<TelmedexStatusEmailConfirmationViewState> {
        val token: String
        fun updateCustomer()
    }

    interface TelmedexStatusEmailConfirmationView: Architecture.Screen<TelmedexStatusEmailConfirmationPresenter>, BaseView {

        fun render(state: TelmedexStatusEmailConfirmationViewState)
    }

    interface TelmedexStatusEmailConfirmationPresenter: Architecture.Presenter

    /**
     * email starts empty; the view renders it through render.
     */
    data class TelmedexSuccessEmailConfirmationViewState(
            val email: String = "",
            override val stateNetwork: String = "",
            override val stateSync: String = "") : BaseViewModel.ApplicationViewState

    interface TelmedexSuccessEmailConfirmationViewModel: Architecture.ViewModel<TelmedexSuccessEmailConfirmationViewState>

    interface TelmedexSuccessEmailConfirmationPresenter: Architecture.Presenter {
        fun onBackPressed()
    }

    interface TelmedexSuccessEmailConfirmationView: Architecture.Screen<TelmedexSuccessEmailConfirmationPresenter>, BaseView {
        fun onClosePressed(): Observable<Any>
        fun onDonePressed(): Observable<Any>
        fun render(state: TelmedexSuccessEmailConfirmationViewState)
    }

    data class TelmedexFailedEmailConfirmationViewState(
            val showProgress: Boolean = false,
            override val stateNetwork: String = "",
            override val stateSync: String = "") : BaseViewModel.ApplicationViewState

    /**
     * Like the status ViewModel it holds a read-only token, here with a resend call.
     */
    interface TelmedexFailedEmailConfirmationViewModel: Architecture.ViewModel<TelmedexFailedEmailConfirmationViewState> {
        val token: String
        fun sendEmailConfirmationAgain()
    }

    interface TelmedexFailedEmailConfirmationPresenter: Architecture.Presenter {
        fun onBackPressed()
    }

    interface TelmedexFailedEmailConfirmationView: Architecture.Screen<TelmedexFailedEmailConfirmationPresenter>, BaseView {
        fun onClosePressed(): Observable<Any>
        fun onDonePressed(): Observable<Any>
        fun render(state: TelmedexFailedEmailConfirmationViewState)
    }

    /**
     * setCheckedAddress takes an id, while selectAddress takes the whole address object; the
     * presenter offers setCheckedAddress with the same signature.
     */
    interface TelmedexAddressSelectViewModel: Architecture.ViewModel<TelmedexAddressSelectViewState> {
        fun getAddresses()
        /**
         * The route is returned as Int, not as TelmedexAddressRoute.
         */
        fun getRoute(): Int
        fun setCheckedAddress(id: Long)
        fun selectAddress(address: TelmedexMemberDataContract.TelmedexCustomerAddress)
    }

    /**
     * The ordinals are DEFAULT = 0 and MATERIAL_REWARD = 1; any Int mapping that relies on ordinal
     * changes if the entries are reordered.
     */
    enum class TelmedexAddressRoute {
        DEFAULT,
        MATERIAL_REWARD
    }

    interface TelmedexAddressSelectView: Architecture.Screen<TelmedexAddressSelectPresenter>, BaseView {
        fun render(viewState: TelmedexAddressSelectViewState)
        fun doneClicks(): Observable<Any>
    }

    /**
     * Each address action receives the full TelmedexCustomerAddress, except setCheckedAddress,
     * which takes only the id.
     */
    interface TelmedexAddressSelectPresenter: Architecture.Presenter {
        fun onEditAddressClicked(address: TelmedexMemberDataContract.TelmedexCustomerAddress)
        fun onDeleteAddressClicked(address: TelmedexMemberDataContract.TelmedexCustomerAddress)
        fun onAddAddressClicked()
        fun onAddressClicked(address: TelmedexMemberDataContract.TelmedexCustomerAddress)
        fun setCheckedAddress(id: Long)
    }



    /**
     * customerAddresses has no default, so every instance must be given a list explicitly.
     */
    data class TelmedexAddressSelectViewState(
        val customerAddresses: List<TelmedexMemberDataContract.TelmedexCustomerAddress>,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Unlike the other states, it does not implement ApplicationViewState and has no stateNetwork
     * or stateSync. address is nullable and var, with no default, so callers pass it even when it
     * is null.
     */
    data class TelmedexAddressDeleteViewState(
        var address: Address?
    )

    interface TelmedexAddressDeleteView : Architecture.Screen<TelmedexAddressDeletePresenter>,
        BaseView {

        fun render(state: TelmedexAddressDeleteViewState)
        fun deleteClicks(): Observable<Any>
    }

    interface TelmedexAddressDeletePresenter : Architecture.Presenter {}

    /**
     * deleteAddress takes no argument, so the address to remove is the one held in the state.
     */
    interface TelmedexAddressDeleteViewModel :
        Architecture.ViewModel<TelmedexAddressDeleteViewState> {
        fun deleteAddress()
    }

    interface TelmedexEmployeeIdSuccessConfirmationPresenter : Architecture.Presenter {}

    /**
     * The success and failed employee-id screens differ only in their second stream: done here,
     * try again in the failed variant.
     */
    interface TelmedexEmployeeIdSuccessConfirmationView : Architecture.Screen<TelmedexEmployeeIdSuccessConfirmationPresenter>,
        BaseView {
        fun onClosePressed(): Observable<Any>
        fun onDonePressed(): Observable<Any>
    }

    interface TelmedexEmployeeIdFailedConfirmationPresenter : Architecture.Presenter {}

    interface TelmedexEmployeeIdFailedConfirmationView : Architecture.Screen<TelmedexEmployeeIdFailedConfirmationPresenter>,
        BaseView {
        fun onClosePressed(): Observable<Any>
        fun onTryAgainPressed(): Observable<Any>
    }

    /**
     * fetchTiers takes no schema code, while the update calls need schemaCode; tier lookups emit
     * ClmOptional, so a missing tier is a value rather than an error.
     */
    interface TelmedexTierUseCase : Architecture.UseCase {
        fun fetchTiers(): Completable
        fun updateAllTiers(schemaCode: String): Completable
        fun updateRecognitionSchemas(): Completable
        fun updateCustomerTiers(schemaCode: String): Completable
        fun getCustomerTier(): Observable<ClmOptional<TelmedexTierDataContract.TelmedexTier>>
        /**
         * Takes an Int priority, so the next tier is found from a priority number, not from a tier
         * object.
         */
        fun getNextTier(priority: Int): Observable<ClmOptional<TelmedexTierDataContract.TelmedexTier>>
        fun getEndDateCustomerTierForCode(code: String): Observable<ClmOptional<Long>>
    }

    /**
     * Also a LocalRepository; the lookups take a nullable Predicate, so passing null is allowed by
     * the signature.
     */
    interface TelmedexTierRepository : Architecture.Repository, Architecture.LocalRepository {
        fun fetchAllTiers(schemaCode: String): Completable
        fun getCustomerTier(predicate: Predicate?): Observable<ClmOptional<TelmedexTierDataContract.TelmedexTier>>
        fun fetchRecognitionSchemas(): Completable
        fun fetchCustomerTiers(schemaCode: String): Completable
        fun getEndDateCustomerTierForCode(predicate: Predicate?): Observable<ClmOptional<Long>>

        fun fetchTiers(): Completable
    }

    /**
     * These result types carry no fields, so the class alone identifies the outcome.
     */
    class TelmedexSuccessLogoutResult : SuccessResult()

    class TelmedexSuccessSentEmailConfirmationResult : SuccessResult()

    class TelmedexSuccessProfileCompletesResult : SuccessResult()

    class TelmedexSuccessConfirmationEmailResult : SuccessResult()

    class TelmedexUpdatedCustomerDetailsResult : SuccessResult()

    class TelmedexEditMobilePhoneSuccessResult : SuccessResult()

    class TelmedexEditCustomerAvatarSuccessResult : SuccessResult()

    class TelmedexRemoveCustomerAvatarSuccessResult : SuccessResult()

    class TelmedexNewAdrressSelectedSuccessResult : SuccessResult()

    /**
     * Each error result takes an optional message that defaults to empty and passes it to
     * ErrorResult.
     */
    class TelmedexErrorSentEmailConfirmationResult(message: String = "") : ErrorResult(message)
    class TelmedexErrorSentEmailConfirmationExceededResult(message: String = "") : ErrorResult(message)
    class TelmedexErrorConfirmationEmailResult(message: String = "") : ErrorResult(message)

    class TelmedexEditEmployeeIdErrorResult(message: String = "") : ErrorResult(message)
    class TelmedexUserNotLoggedResult(message: String = "") : ErrorResult(message)
    class TelmedexEditDOBErrorResult(message: String = "") : ErrorResult(message)
    class TelmedexEditEmployeeIdSuccessResult : SuccessResult()
    class TelmedexChangeSetNewPasswordSuccessResult : SuccessResult()



    /**
     * Serializable so a route can be stored wherever Java serialization is accepted, such as an
     * Android Bundle. The object entries carry no data; only the two class entries carry a token.
     */
    sealed class TelmedexMemberRoutes : Serializable {
        object TelmedexIncompleteProfileToLoginRoute: TelmedexMemberRoutes()
        object TelmedexFillIncompleteProfileToLoginRoute: TelmedexMemberRoutes()
        object TelmedexEditCustomerToLoginRoute: TelmedexMemberRoutes()
        object TelmedexMyAccountToWalkthroughRoute: TelmedexMemberRoutes()
        object TelmedexIncompleteProfileToFillIncompleteProfileRoute: TelmedexMemberRoutes()
        object TelmedexMyAccountToSuccessSentEmailConfirmationRoute: TelmedexMemberRoutes()
        object TelmedexMyAccountToErrorSentEmailConfirmationRoute: TelmedexMemberRoutes()

        object TelmedexMyAccountToErrorSentEmailExceededConfirmationRoute: TelmedexMemberRoutes()
        object TelmedexStatusEmailConfirmationToSuccessEmailConfirmationRoute: TelmedexMemberRoutes()
        /**
         * Carries the confirmation token to the failed screen, where the ViewModel exposes it as
         * token.
         */
        class TelmedexStatusEmailConfirmationToFailedEmailConfirmationRoute(val token: String): TelmedexMemberRoutes()
        class TelmedexStatusEmailConfirmationToLoginRoute(val token: String): TelmedexMemberRoutes()
        object TelmedexMyAccountToHomeRoute: TelmedexMemberRoutes()
        object TelmedexSuccessEmailConfirmationToMyAccountRoute: TelmedexMemberRoutes()
        object TelmedexFailedEmailConfirmationToMyAccountRoute: TelmedexMemberRoutes()
        object TelmedexEditCustomerToConfirmationSuccessEmployeeIdRoute: TelmedexMemberRoutes()
        object TelmedexEditCustomerToConfirmationFailedEmployeeIdRoute: TelmedexMemberRoutes()
        object TelmedexFillIncompleteProfileToHomeRoute: TelmedexMemberRoutes()
    }

    /**
     * Each object except SETTINGS_ROUTE passes a TelmedexMyAccoundDetailsRecordTag value as
     * routeDetails; SETTINGS_ROUTE keeps the default null, so routeDetails must be null-checked.
     */
    sealed class TelmedexMyAccountRoute(
        val routeDetails: TelmedexMyAccoundDetailsRecordTag? = null,
        dynamicAttribute: String? = ""
    ) : Serializable {
        object EMPLOYEEID_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.EMPLOYEEID)
        object FULLNAME_ROUTE : TelmedexMyAccountRoute (routeDetails = TelmedexMyAccoundDetailsRecordTag.FULL_NAME)
        object GENDER_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.GENDER)
        object BIRTHDAY_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.BIRTHDAY)
        object NATIONALITY_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.NATIONALITY)
        object CURRENCY_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.CURRENCY)
        object CHANGE_PASSWORD_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.CHANGE_PASSWORD)
        object CHANGE_EMAIL_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.CHANGE_EMAIL)
        object PHONE_NUMBER_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.PHONE_NUMBER)
        object SALUTION_TYPE_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.SALUTION_TYPE)
        object ADDRESSES_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.ADDRESSES)
        object COUNTRY_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.COUNTRY)

        object SETTINGS_ROUTE: TelmedexMyAccountRoute()
    }

    /**
     * Has no message or cause, so only its type tells it apart; the result after it is a
     * field-free success marker for a completed delete.
     */
    class TelmedexForbiddenAddressModificationException: Exception()
    class TelmedexAddressDeletedResult: SuccessResult()

}
