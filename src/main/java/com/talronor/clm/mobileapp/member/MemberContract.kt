/*
 * Declares the contracts for the member account feature. A repository and a use case expose
 * customer details, avatar, password and employee id operations as RxJava streams. Each screen
 * (customer details, edit customer, change password and member header) has a view state data class
 * and view, view model and presenter interfaces. Views expose user input as Observables and draw
 * states through render. MyAccountRoute ties navigation targets to MyAccoundDetailsRecordTag
 * values.
 */
package com.talronor.clm.mobileapp.member

import android.net.Uri
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.member.data.MyAccoundDetailsRecordTag
import com.talronor.clm.mobileapp.member.data.model.ChangePassword
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.talronor.clm.mobileapp.member.data.model.FirebaseToken
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable
import okhttp3.MultipartBody

/**
 * Namespace only: every contract type of the member feature is nested here, so callers refer to
 * them as MemberContract.X.
 */
interface MemberContract {

    /**
     * Implementations must satisfy both Architecture.Repository and Architecture.LocalRepository.
     * getCustomerDetails wraps the value in ClmOptional, so the Observable can emit an absent
     * customer as an item. A Single, by contrast, must deliver a value or an error.
     */
    interface MemberRepository : Architecture.Repository, Architecture.LocalRepository {
        /**
         * Save new firebase token.
         *
         * @param authorizationToken authorization token of current user
         * @param firebaseToken new firebase token
         */
        fun saveFirebaseToken(authorizationToken: String, firebaseToken: FirebaseToken): Completable

        /**
         * Save local customer details.
         *
         * @param  customerDetails [CustomerDetails]
         */
        fun saveLocalCustomer(customerDetails: CustomerDetails): Completable

        /**
         * Update customer details.
         */
        fun updateCustomerDetails(): Completable

        /**
         * Get customer details.
         *
         * @return [CustomerDetails] wrapped in Observable
         */
        fun getCustomerDetails(): Observable<ClmOptional<CustomerDetails>>

        /*
        * Get customer details as Single
        * */
        fun getCustomerDetailsSingle(): Single<CustomerDetails>

        /**
         * Change password to the new one.
         * */
        fun changePassword(changePassword: ChangePassword): Completable

        /**
         * Edit customer details.
         *
         * @param  customerDetails [CustomerDetails]
         */
        fun editCustomer(
            customerDetails: CustomerDetails?,
            isUpdateAvatar: Boolean = false,
            removeMobileConnection: Boolean = false
        ): Completable

        /**
         * Update client customer avatar.
         *
         * @param  avatar avatar as multipart
         */
        fun updateCustomerPhoto(avatar: MultipartBody.Part): Completable

        /**
         * Delete client avatar.
         */
        fun deleteCustomerPhoto(): Completable

        /**
         * Delete customer details.
         */
        fun deleteCustomerDetails(): Completable

        /**
         * Edit employee id.
         */
        fun editEmployeeId(employeeId: String?): Completable
    }

    /**
     * Mirrors most repository calls for the presentation layer. Unlike the repository's
     * updateCustomerDetails, updateCustomer takes a forceUpdate flag that defaults to false.
     * saveAttribute and getMainBalance have no repository counterpart.
     */
    interface MemberUseCase : Architecture.UseCase {
        /**
         * Change password to the new one.
         * */
        fun changePassword(changePassword: ChangePassword): Completable

        /**
         * Gets customer details.
         *
         * @return [ClmOptional]
         * @see CustomerDetails
         */
        fun getCustomer(): Observable<ClmOptional<CustomerDetails>>

        /**
         * Gets customer details once.
         *
         * @return [Single] object
         * @see CustomerDetails
         */
        fun getCustomerSingle(): Single<CustomerDetails>

        /**
         * Default body, so implementers may leave it out. If not overridden, subscribers get one
         * Balance with an empty balance and an empty currency symbol.
         */
        fun getMainBalance(): Observable<Balance> {
            // Observable.just emits that single item and then completes, so this default never
            // emits later updates.
            return Observable.just(
                Balance(
                    balance = "",
                    currencySymbol = ""
                )
            )
        }

        /**
         * Update client details.
         */
        fun updateCustomer(forceUpdate: Boolean = false): Completable

        /**
         * Update client customer avatar.
         *
         * @param  avatar avatar as multipart
         */
        fun updateCustomerPhoto(avatar: MultipartBody.Part): Completable

        /**
         * Delete client avatar.
         */
        fun deleteCustomerPhoto(): Completable

        /**
         * Delete customer details.
         *
         */
        fun deleteCustomerDetails(): Completable

        /**
         * Send edited client data.
         *
         * @param  customerDetails [CustomerDetails] to update
         */
        fun editCustomer(
            customerDetails: CustomerDetails?,
            isUpdateAvatar: Boolean = false,
            removeMobileConnection: Boolean = false
        ): Completable

        /**
         * The attribute may be null. The value is always a non-null String, so clearing a value
         * means passing an empty string.
         */
        fun saveAttribute(profileAttribute: Attribute?, value: String): Completable

        /**
         * Edit employee id.
         */
        fun editEmployeeId(employeeId: String?): Completable
    }

    /**
     * The amount is a String, not a number. currencySymbol defaults to empty, so Balance("10")
     * carries no symbol.
     */
    data class Balance(val balance: String, val currencySymbol: String = "")

    /**
     * Every property has a default, so CustomerDetailsViewState() is a valid starting state.
     * isAvatarDownload is the only var and is nullable, so it can be changed in place on an
     * existing instance.
     */
    data class CustomerDetailsViewState(
        val customerDetails : CustomerDetails? = null,
        val loginasEmail: Parameter?= null,
        val attributes: List<Attribute> = listOf(),
        override val stateNetwork: String = "",
        val showPictureDialog: Boolean = false,
        override val stateSync: String = "",
        var isAvatarDownload: Boolean? = null
    ) : BaseViewModel.ApplicationViewState


    /**
     * The photo update arrives as a ready-made Completable, so the view model runs work that
     * someone else built. sendAvatar accepts a null Uri.
     */
    interface CustomerDetailsViewModel : Architecture.ViewModel<CustomerDetailsViewState> {
        fun setUpdateCustomerPhoto(updatePhotoCompletable: Completable)
        fun showErrorDialog(errorMessage: String)
        fun showPictureDialog(isShow : Boolean)
        fun sendAvatar(uri: Uri?)
    }
    /**
     * Clicks come out as Observable<Any> because only the fact of a press matters. The presenter
     * subscribes to these and answers through render.
     */
    interface CustomerDetailsView : Architecture.Screen<CustomerDetailsPresenter>, BaseView {
        fun customerDataPressed(): Observable<Any>
        fun customerPicturePressed(): Observable<Any>
        fun dialogPictureBtnPressed(): Observable<Any>
        fun render(state: CustomerDetailsViewState)
        fun initList()
    }
    interface CustomerDetailsPresenter : Architecture.Presenter {
        fun showErrorDialog(erroMessage: String)
        fun setUpdateCustomerPhoto(updatePhotoCompletable: Completable)
        fun sendAvatar(uri: Uri?)
        fun backToMenu()
        /**
         * dynamicAttribute defaults to an empty string but is nullable, so callers may also pass
         * null explicitly.
         */
        fun onItemClick(tag: MyAccoundDetailsRecordTag, dynamicAttribute: String? = "")
        fun dismissDialogPicture()
        fun onAddAddressClicked()
        fun onLogout()
        fun onChangePasswordClicked()
    }
    /**
     * EMPTY is kept apart from INVALID, so a missing birthday can be handled differently from a
     * wrong one.
     */
    enum class BirthdayValidationState {
        VALID,
        INVALID,
        EMPTY
    }

    // E D I T   C U S T O M E R   V I E W   =====================================================================
    data class EditCustomerViewState(
        var customerDetails: CustomerDetails? = null,
        var route: String = "",
        var password : String = "",
        var newEmail: String = "",
        var attributes: List<Attribute> = listOf(),
        var isFinishEdit: Boolean = false,
        var isShowProgress : Boolean = false,
        var isFinishEditDialog: Boolean = false,
        var lanquageChanged: Boolean = false,
        var welcomeMessageUpdated: Boolean = false,
        var updateTimeReseted: Boolean = false,
        var customerMinimalAge :Int = 18,
        var isAgeRequired : Boolean = false,
        var birthdayValidationState: BirthdayValidationState = BirthdayValidationState.VALID,
        var genderList: List<Dictionary> = emptyList(),
        var languageList: List<Dictionary> = emptyList(),
        var isLanguageChange: Boolean? = false,
        var defaultLanguage: String? = null,
        var localLanguage: String? = null,
        var languageChange: Pair<String, String>? = null,
        var isShowDialog: Boolean = false,
        var isStarted: Boolean = true,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
        ) : BaseViewModel.ApplicationViewState

    /**
     * Its EditCustomerViewState has only var properties, so fields can be reassigned on a held
     * instance. It defaults to customerMinimalAge 18, birthdayValidationState VALID and isStarted
     * true. getRoute returns a String, matching the String route field of that state.
     */
    interface EditCustomerViewModel : Architecture.ViewModel<EditCustomerViewState> {
        fun onEditCustomer()
        fun getRoute(): String
        fun setShowSendButton()
    }
    /**
     * sendPressed is the only input stream. Field edits are not exposed here, so the edited data
     * must reach the view model some other way.
     */
    interface EditCustomerView : Architecture.Screen<EditCustomerPresenter>, BaseView {
        fun sendPressed(): Observable<Any>
        fun render(state: EditCustomerViewState)
    }
    /**
     * Adds one call to the base presenter. It pairs with EditCustomerViewModel.setShowSendButton.
     */
    interface EditCustomerPresenter : Architecture.Presenter {
        fun showSendButton()
    }


    // C H A N G E   P A S S W O R D =====================================================================
    data class ChangePasswordViewState(
        override val stateNetwork: String = "",
        override val stateSync: String = "",
        val changePassword: ChangePassword = ChangePassword(),
        var showDialog : Boolean = false,
        val isSuccessChangePassword: Boolean = false,
        val textDialog : String = "",
        val oldPassword: String = "",
        val newPassword:String = ""
        ) : BaseViewModel.ApplicationViewState

    /**
     * Each field change is pushed separately, one String per keystroke or edit. onChangePassword
     * then acts on whatever has been collected.
     */
    interface ChangePasswordViewModel : Architecture.ViewModel<ChangePasswordViewState> {
        fun oldPasswordChanged(it: String)
        fun newPasswordChanged(it: String)
        fun newConfirmPasswordChanged(it: String)
        fun onChangePassword()
    }
    /**
     * Only old and new password streams are exposed. Nothing here feeds newConfirmPasswordChanged.
     */
    interface ChangePasswordView : Architecture.Screen<ChangePasswordPresenter>, BaseView {
        fun oldPasswordChanged(): Observable<String>
        fun newPasswordChanged(): Observable<String>
        fun onChangePasswordPressed(): Observable<Any>
        fun render(state: ChangePasswordViewState)
    }
    /**
     * Adds nothing to Architecture.Presenter. The screen's wiring lives in the view and view
     * model.
     */
    interface ChangePasswordPresenter : Architecture.Presenter

    // M E M B E R   H E A D E R ==========================================================================
    data class MemberHeaderViewState(val customerDetails: CustomerDetails? = null)
    data class CustomerTab(@StringRes val titleRes: Int, val view: Fragment)
    /**
     * The list order is the only ordering the tabs get.
     */
    data class CustomerDetailsTabs(val fragmentsWithTitles: List<CustomerTab>)

    /**
     * The state is a plain data class and, unlike the other states, does not implement
     * BaseViewModel.ApplicationViewState.
     */
    interface MemberHeaderViewModel : Architecture.ViewModel<MemberHeaderViewState>

    /**
     * Two navigation presses and a render call make up the whole screen contract.
     */
    interface MemberHeaderView : Architecture.Screen<MemberHeaderPresenter>, BaseView {
        fun accountDetailsPressed(): Observable<Any>
        fun virtualCardPressed(): Observable<Any>
        fun render(state: MemberHeaderViewState)
    }

    /**
     * Adds nothing to Architecture.Presenter.
     */
    interface MemberHeaderPresenter : Architecture.Presenter


    /**
     * Serializable lets a route be stored in Serializable-based storage such as Bundle extras.
     * dynamicAttribute is a plain constructor parameter, not a property, so its value is not kept.
     * Every subclass below uses its default.
     */
    sealed class MyAccountRoute(val routeDetails: MyAccoundDetailsRecordTag? = null,dynamicAttribute : String = "") :
        Serializable {
        /**
         * The first three routes pass no tag, so routeDetails is null for them.
         */
        object ADD_ADDRESS_ROUTE : MyAccountRoute()
        object LOGOUT_ROUTE : MyAccountRoute()
        object CHANGE_PASSWORD_ROUTE : MyAccountRoute()
        /**
         * Each route from here on carries the record tag it opens, readable through routeDetails.
         */
        object GENDER_ROUTE : MyAccountRoute(MyAccoundDetailsRecordTag.GENDER)
        object BIRTHDAY_ROUTE : MyAccountRoute(MyAccoundDetailsRecordTag.BIRTDAY)
        object USERNAME_ROUTE : MyAccountRoute(MyAccoundDetailsRecordTag.USERNAME)
        object FULLNAME_ROUTE : MyAccountRoute(MyAccoundDetailsRecordTag.FULL_NAME)
        object CHANGE_EMAIL_ROUTE : MyAccountRoute(MyAccoundDetailsRecordTag.CHANGE_EMAIL)
        object PHONE_NUMBER_ROUTE : MyAccountRoute(MyAccoundDetailsRecordTag.PHONE_NUMBER)
        object CHOOSE_PICTURE_ROUTE : MyAccountRoute(MyAccoundDetailsRecordTag.CHOOSE_PICTURE)
        object SALUTION_TYPE_ROUTE: MyAccountRoute(MyAccoundDetailsRecordTag.SALUTION_TYPE)
    }
}
