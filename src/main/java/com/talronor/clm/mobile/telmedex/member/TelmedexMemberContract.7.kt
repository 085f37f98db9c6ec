/*
 * Declares the presenter and screen contracts for two member flows, editing a customer profile and
 * filling in an incomplete profile, along with the state the edit screen renders. Each screen
 * interface is bound to its own presenter type through Architecture.Screen. Presenters take user
 * events such as spinner positions and clicks. Screens expose render, progress and navigation
 * hooks. The edit flow passes one mutable state object, and the fill flow hands its state to both
 * presenter and screen methods.
 */
package com.talronor.clm.mobile.telmedex.member

import android.view.View
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.member.MemberContract
import io.reactivex.Observable

interface TelmedexMemberContract {
    interface TelmedexEditCustomerPresenter : Architecture.Presenter {
        /**
         * Values are keyed by the profile attribute code, and both the code and the value are
         * plain strings.
         */
        fun setValueAttribute(profileAttributeCode: String, value: String)

        /**
         * Each selection callback gets a list position rather than a code, so the position only
         * means something against the list the matching dropdown was built from.
         */
        fun onCountrySelected(position: Int)
        fun onTitleSelected(position: Int)
        fun onPrefixSelected(position: Int)
        fun onNationalitySelected(position: Int)
        fun onCurrencySelected(position: Int)

        fun onCountryChanged()
        fun onCloseClicked()

        /**
         * The returned state has var fields, so any change made through it is seen by every holder
         * of the same instance.
         */
        fun getState(): TelmedexEditCustomerViewState
    }

    interface TelmedexEditCustomerView : Architecture.Screen<TelmedexEditCustomerPresenter>,
        BaseView {

        /**
         * Only the emission itself matters here, since the item type is Any.
         */
        fun sendPressed(): Observable<Any>
        fun showBlankScreen(show: Boolean)

        fun getCountrySpinnerCode() : String
        fun render(state: TelmedexEditCustomerViewState)
        fun hideKeyboard()
    }

    interface TelmedexFillIncompleteProfilePresenter : Architecture.Presenter {
        /**
         * A LinkedHashMap keeps insertion order, so the steps appear in the order views are put
         * into the map, each with its own slice of enrollment records.
         */
        fun generateSteps(state: TelmedexFillIncompleteProfileViewState): LinkedHashMap<View, List<EnrollRecordData>>
        fun getTitleList(state: TelmedexFillIncompleteProfileViewState): MutableList<String>

        fun onPreviousScreen()
        fun onNextClicked(position: Int)
        /**
         * The string id uses the same key space that the screen's getViewById resolves to a View.
         */
        fun onButtonClicked(id: String, enrollmentHelperList: List<EnrollRecordData>)

        fun updateScreenAtPosition()
        fun enroll(enrollmentHelperList: List<EnrollRecordData>)
    }

    interface TelmedexFillIncompleteProfileView : Architecture.Screen<TelmedexFillIncompleteProfilePresenter>, BaseView {
        fun goToNextPage()
        fun renderProgress(renderProgress: Boolean)
        fun showBlankScreen(show: Boolean)
        fun setToolbarTitle(title: String)
        fun setAttributes(state: TelmedexFillIncompleteProfileViewState)
        /**
         * The return type is non-null, so an implementation must supply a View for any id it is
         * asked about.
         */
        fun getViewById(id: String): View
        fun getEnrollData(): List<EnrollRecordData>
    }

    /**
     * With no arguments this describes an empty, unsaved edit screen: no customer, empty lists and
     * patterns, birthday VALID, and a minimal age of 18. isLanguageChange and isTermsChange are
     * nullable, so they can be null as well as true or false. stateNetwork and stateSync satisfy
     * ApplicationViewState.
     */
    class TelmedexEditCustomerViewState(
        var customerDetails: TelmedexMemberDataContract.TelmedexCustomerDetails? = null,
        var route: String = "",
        var attributes: List<Attribute> = listOf(),
        var isFinishEdit: Boolean = false,
        var isEmployeeIdError: Boolean = false,
        var isFinishEditDialog: Boolean = false,
        var customerMinimalAge: Int = 18,
        var isAgeRequired: Boolean = false,
        var birthdayValidationState: MemberContract.BirthdayValidationState = MemberContract.BirthdayValidationState.VALID,
        var genderList: List<Dictionary?> = listOf(),
        var addressList: List<Dictionary?> = listOf(),
        var languageList: List<Dictionary?> = listOf(),
        var titlesList: List<ClmCoreDataContract.KeyValueData> = listOf(),
        var communicationChannels: List<Dictionary> = listOf(),
        val phonePrefixesSimple: List<ClmCoreDataContract.PrefixPhoneData> = listOf(),
        var downloadedCountries: Boolean = false,
        var downloadedCurrencies: Boolean = false,
        var isLanguageChange: Boolean? = false,
        var isTermsChange: Boolean? = false,
        val hasEncryptedPassword: Boolean = false,
        var defaultLanguage: String? = null,
        var isShowDialog: Boolean = false,
        var sendAttributeCode : String? = null,
        var prefixNumber: String = "",
        var isCustomerChanged : Boolean = false,
        val userLogin: String = "",
        val prefixList: List<ClmCoreDataContract.PrefixPhoneData> = listOf(),
        var emailPattern: String = "",
        var phonePattern: String = "",
        val countries: List<ClmCoreDataContract.KeyValueData> = listOf(),
        val nationalities: List<ClmCoreDataContract.KeyValueData> = listOf(),
        val currencies: List<ClmCoreDataContract.CurrencyData> = listOf(),
        private val blackListDomain: List<String> = listOf(),
        private val tacContent: String? = null,
        private val tacVersion: Double? = null,
        private var otpToken: String? = null,
        private val renderProgress: Boolean = false,
        private val minimalAge: String = "",
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState
}
