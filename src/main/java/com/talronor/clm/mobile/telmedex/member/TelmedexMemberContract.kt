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

// Declares the shared date and string constants, the address, member and
// change-password contracts, and the change-password view state.
interface TelmedexMemberContract {

    /**
     * These four interfaces add no members of their own.
     */
    interface TelmedexMemberView : TelmedexProfileBaseView
    interface TelmedexMemberPresenter : TelmedexProfileBasePresenter
    interface TelmedexEditProfileView : TelmedexProfileBaseView
    interface TelmedexEditProfilePresenter : TelmedexProfileBasePresenter

    interface TelmedexChangePasswordView : Architecture.Screen<TelmedexChangePasswordPresenter>, BaseView {
        fun newPasswordChanged(): Observable<String>
        fun render(state: TelmedexChangePasswordViewState)
        fun oldPasswordChanged(): Observable<String>
        fun renderButton(showButton: Boolean)
        fun validatePasswordChanges(): Observable<Boolean>
        fun newConfirmPasswordChanged(): Observable<String>
        fun onChangePasswordPressed(): Observable<Any>
        fun hideKeyboard()
    }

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
     * Every field has a default, so a fresh state starts with empty passwords, no progress and
     * both validity flags false.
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
     * These subclasses add no members; they exist so a success can be told apart by its type.
     */
    class EditProfileSuccessResult : SuccessResult()

    class ChangePasswordSuccessResult : SuccessResult()

    interface TelmedexAddressUseCase : Architecture.UseCase {
        fun observeCustomerAddresses(): Observable<List<TelmedexMemberDataContract.TelmedexCustomerAddress>>
        fun addAddress(address: Address): Completable
        fun getAddress(addressId: Long): Single<Address>
        fun editAddress(address: Address): Completable
        fun selectAddress(addressId: Long): Completable
        /**
         * This overload takes the whole address instead of its id.
         */
        fun selectAddress(address: TelmedexMemberDataContract.TelmedexCustomerAddress): Completable
        fun deleteAddress(addressId: Long): Completable
    }

    interface TelmedexAddressRepository : Architecture.Repository {
        fun saveAddress(address: Address)
        fun getAddress(addressId: Long): Single<Address>
        fun getAddressSimple(addressId: Long): Address
        fun observeAddress(): Observable<List<TelmedexMemberDataContract.TelmedexCustomerAddress>>
        fun observeSelectedAddress(): Observable<Address>
        fun deleteAddress(address: Address): Completable
        fun selectAddress(address: TelmedexMemberDataContract.TelmedexCustomerAddress): Completable
        fun addAddress(address: Address): Completable
        fun editAddress(address: Address): Completable
        fun deleteAddress(addressId: Long): Completable
        fun selectAddress(addressId: Long): Completable
        fun saveLocalAddress(address: Address): Completable
        fun observeSelectedInvoiceAddress(): Observable<TelmedexMemberDataContract.TelmedexCustomerAddress>
        fun selectInvoceAddress(addressId: Long): Completable
    }

    interface TelmedexMemberUseCase: MemberContract.MemberUseCase {
        /**
         * Single in RxJava 2 cannot emit null, so an absent customer arrives as an empty
         * ClmOptional rather than as an error.
         */
        fun getCustomerDetails(): Single<ClmOptional<TelmedexMemberDataContract.TelmedexCustomerDetails>>
        fun editAttributes(data: List<Attribute>): Completable
        fun editCustomer(data: TelmedexMemberDataContract.Request.TelmedexEditCustomer) : Completable
        fun editCustomer(data: CustomerDetails): Completable
        fun confirmEmail(token: String): Completable
        fun sendEmailConfirmation(): Completable
        fun getCustomerCountryOrDeviceCountryOrDefault(): String
        fun saveAttribute(profileAttributeCode: String, profileAttributeValue: String): Completable
        /**
         * isContact defaults to false, so callers may omit it. The result is nullable when no
         * language can be resolved.
         */
        fun getLocalLanguageOrCustomerLanguageOrDeviceLanguageOrNull(isContact: Boolean = false): String?
        fun getDeviceLanguage(): String?
    }

    interface TelmedexMemberRepository : MemberContract.MemberRepository {
        fun getCountries(): List<ClmCoreDataContract.ClmCountry>
        fun getCustomerSingle(): Single<ClmOptional<TelmedexMemberDataContract.TelmedexCustomerDetails>>
        /**
         * Unlike getCustomerSingle, this returns the details directly and gives null when absent.
         */
        fun getCustomer() : TelmedexMemberDataContract.TelmedexCustomerDetails?
        fun editAttributes(attributes: List<Attribute>): Completable
        fun editCustomer(data: TelmedexMemberDataContract.Request.TelmedexEditCustomer): Completable
        fun confirmEmail(token: String): Completable
        fun sendEmailConfirmation(): Completable
    }

    companion object {
        const val APP_DATE_FORMAT = "dd.MM.yyyy"
        const val APP_DATE_FORMAT_2 = "dd/MM/yyyy"
        const val APP_DATE_FORMAT_3 = "yyyy-MM-dd"
        /**
         * MMM renders a short month name that depends on the locale, unlike the numeric MM
         * patterns.
         */
        const val APP_DATE_FORMAT_4 = "dd MMM yyyy"
        /**
         * HH is a 24-hour clock, and the time comes before the date.
         */
        const val APP_DATE_TIME_FORMAT = "HH:mm dd/MM/yyyy"
        const val APP_DATE_TIME_FORMAT_2 = "HH:mm:ss dd/MM/yyyy"
        /**
         * This is the same pattern as APP_DATE_FORMAT_3; changing one does not change the other.
         */
        const val TELMEDEX_DATE_FORMAT = "yyyy-MM-dd"
        const val TELMEDEX_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"

        /**
         * These values are identifiers, not patterns. Each equals its own constant name, so
         * passing one where a date pattern is expected would not format a date.
         */
        const val TELMEDEX_DATE_FORMATTER = "TELMEDEX_DATE_FORMATTER"
        const val TELMEDEX_DATE_FORMATTER_2 = "TELMEDEX_DATE_FORMATTER_2"
        const val TELMEDEX_DATE_FORMATTER_3 = "TELMEDEX_DATE_FORMATTER_3"
        const val TELMEDEX_DATE_FORMATTER_4 = "TELMEDEX_DATE_FORMATTER_4"
        const val TELMEDEX_DATE_FORMATTER_5 = "TELMEDEX_DATE_FORMATTER_5"
        const val TELMEDEX_DATE_FORMATTER_6 = "TELMEDEX_DATE_FORMATTER_6"
        const val CUSTOMER_INVALID_AGE_ERROR_CODE = "CUSTOMER_INVALID_AGE"
        /**
         * This is a relative path with no leading slash.
         */
        const val AVATAR_URL = "b2c/me/avatar"
    }
}
