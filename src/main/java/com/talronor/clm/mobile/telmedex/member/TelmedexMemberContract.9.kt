package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.member.MemberContract
import io.reactivex.Observable

interface TelmedexMemberContract {

    interface TelmedexEditCustomerViewModel : Architecture.ViewModel<TelmedexEditCustomerViewState> {
        fun getRoute(): String?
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
         * These defaults live in the interface, and Kotlin forbids an override from redeclaring
         * them. A caller may omit all three arguments and then passes a null token with both flags
         * false.
         */
        fun updateCustomerPhoneNumber(token: String? = null, isAgain: Boolean = false, isFirst: Boolean = false)
        fun onCurrencySelected(position: Int)
        fun onTitleSelected(position: Int)
        fun onPrefixSelected(position: Int)
        fun onNationalitySelected(position: Int)
    }

    interface TelmedexEditCustomerPresenter : Architecture.Presenter {
        fun getState(): TelmedexEditCustomerViewState
        fun onCountrySelected(position: Int)
        /**
         * Unlike the view model's onCountryChanged, this takes no country code, so the new code is
         * not passed through this call.
         */
        fun onCountryChanged()
        fun setValueAttribute(profileAttributeCode: String, value: String)
        fun onCurrencySelected(position: Int)
        fun onTitleSelected(position: Int)
        fun onPrefixSelected(position: Int)
        fun onCloseClicked()
        fun onNationalitySelected(position: Int)
    }

    /**
     * The generated equals, hashCode and copy cover every constructor property, including the var
     * ones. Changing a field in place therefore changes equality and hash. copy() is shallow, so
     * the new state shares the same list instances.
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
        val userLogin: String = "",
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
     * Each text stream matches a ...Changed method of the address view model below, which takes
     * the same String.
     */
    interface TelmedexAddressDetailsView : Architecture.Screen<TelmedexAddressDetailsPresenter>, BaseView {
        fun render(state: TelmedexAddressDetailsViewState)
        fun addressChanges(): Observable<String>
        fun addressNumberChanges(): Observable<String>
        fun cityChanges(): Observable<String>
        fun postalCodeChanges(): Observable<String>
        /**
         * The item type is Any, so subscribers can rely only on the fact that a click was emitted,
         * not on the value.
         */
        fun saveClicks(): Observable<Any>
    }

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
     * The same rule as the edit-customer state applies here. countryCode, saved and message are
     * var, so setting them in place alters equality; the other fields change only through copy().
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

    data class TelmedexFailedSentEmailConfirmationViewState(
        val showProgress: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = "",
        val message: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexFailedSentEmailConfirmationViewModel : Architecture.ViewModel<TelmedexFailedSentEmailConfirmationViewState> {
        fun sendEmailConfirmationAgain()
    }

    /**
     * This adds no members, so the screen uses only the base presenter contract.
     */
    interface TelmedexFailedSentEmailConfirmationPresenter : Architecture.Presenter
}
