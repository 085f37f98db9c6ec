package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.TelmedexCustomerDetails
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.CurrencyData
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.KeyValueData
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.PrefixPhoneData
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.member.MemberContract.BirthdayValidationState

/**
 * Holds the edit-customer view state, which implements BaseViewModel.ApplicationViewState with
 * stateNetwork and stateSync defaulting to empty strings. Every field has a default, so
 * TelmedexEditCustomerViewState() is a valid empty state with null customerDetails and empty lists.
 * birthdayValidationState defaults to the first declared BirthdayValidationState constant, so
 * reordering that enum changes the initial state. isLanguageChange and isTermsChange default to
 * null, so they carry a third "not set" value besides true and false. Fields declared val, such as
 * currencies, countries and renderProgress, can change only through copy(). The var fields can
 * also be changed in place, and because this is a data class, equals and hashCode follow their
 * current values.
 */
interface TelmedexMemberContract {

    // Edit-customer view state: the customer's edit form data and its validation flags.
    data class TelmedexEditCustomerViewState(var customerDetails: TelmedexCustomerDetails? = null,
                                            var route:String = "",
                                            var attributes: List<Attribute> = listOf(),
                                            var isFinishEdit : Boolean = false,
                                            var isEmployeeIdError: Boolean = false,
                                            var isFinishEditDialog : Boolean = false,
                                            var customerMinimalAge: Int = 0,
                                            var isAgeRequired: Boolean = false,
                                            var birthdayValidationState: BirthdayValidationState = BirthdayValidationState.values().first(),
                                            var genderList: List<Dictionary> = listOf(),
                                            var addressList: List<Dictionary> = listOf(),
                                            var languageList: List<Dictionary> = listOf(),
                                            var titlesList: List<KeyValueData> = listOf(),
                                            var communicationChannels: List<Dictionary> = listOf(),
                                            val phonePrefixesSimple: List<PrefixPhoneData> = listOf(),
                                            var downloadedCountries: Boolean = false,
                                            var downloadedCurrencies: Boolean = false,
                                            var isLanguageChange: Boolean? = null,
                                            var isTermsChange: Boolean? = null,
                                            val hasEncryptedPassword: Boolean = false,
                                            var defaultLanguage: String? = null,
                                            var isShowDialog: Boolean = false,
                                            var sendAttributeCode: String? = null,
                                            var prefixNumber: String = "",
                                            var isCustomerChanged: Boolean = false,
                                            val userLogin: String = "",
                                            val prefixList: List<PrefixPhoneData> = listOf(),
                                            var emailPattern: String = "",
                                            var phonePattern: String = "",
                                            val countries: List<KeyValueData> = listOf(),
                                            val nationalities: List<KeyValueData> = listOf(),
                                            val currencies: List<CurrencyData> = listOf(),
                                            val blackListDomain: List<String> = listOf(),
                                            val tacContent : String? = null,
                                            val tacVersion : Double? = null,
                                            var otpToken: String? = null,
                                            val renderProgress: Boolean = false,
                                            val minimalAge: String = "",
                                            override val stateNetwork: String = "",
                                            override val stateSync: String = "" ) : BaseViewModel.ApplicationViewState
}
