/*
 * Groups, inside one interface, the types the household screens share: a repository and a use case
 * that load and change household customers, invitations, the account, its type and the balance,
 * plus a view state, view model, view and presenter for each screen. Every data call returns an
 * RxJava type: fetch and write methods return a Completable that carries no value, while get
 * methods return Observables of lists or ClmOptional, so loaded data is read only through the get
 * side. Each view's render takes its screen's data class state. Routes and the dialog transfer are
 * Serializable values, and outcomes are told apart by result subclass.
 */
package com.talronor.clm.mobile.telmedex.household

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.Serializable
import java.util.Stack

/**
 * Declares no abstract members of its own and acts only as a namespace, so outside code names the
 * nested types as HouseholdContract.X.
 */
interface HouseholdContract {

    companion object {

        /**
         * Error codes are plain strings, so any match against them is by exact text, and a change
         * in one character changes which errors match.
         */
        const val HH_CUS_IN_OTHER_HOUSEHOLD_ERROR_CODE = "HH_CUS_IN_OTHER_HOUSEHOLD"
        const val HH_MIN_OWNER_AGE_ERROR_CODE = "HH_MIN_OWNER_AGE"
        const val CUSTOMER_INVALID_AGE_ERROR_CODE = "CUSTOMER_INVALID_AGE"
        const val ACCOUNT_MAX_SIZE_EXCEEDED_ERROR_CODE = "ACCOUNT_MAX_SIZE_EXCEEDED"

    }

    /**
     * Each fetch and each write (accept, cancel, reject, remove, leave, make head) returns a
     * Completable, which signals only completion or an error. Any data a fetch loads can therefore
     * be read only through one of the Observable-returning get methods.
     */
    interface HouseholdRepository : Architecture.Repository, Architecture.LocalRepository {

        fun fetchHouseholdCustomers(): Completable
        /**
         * The default of null is declared here, and Kotlin forbids an override from redeclaring
         * it, so every implementation receives null when a caller leaves predicate out. The
         * received and sent getters below have no default and always need a Predicate.
         */
        fun getHouseholdCustomers(predicate: Predicate? = null): Observable<List<HouseholdDataContract.HouseholdCustomer>>
        fun fetchReceivedHousehold(): Completable
        fun getReceivedHousehold(predicate: Predicate): Observable<List<HouseholdDataContract.HouseholdInvitationDetails>>
        fun getSentHousehold(predicate: Predicate): Observable<List<HouseholdDataContract.HouseholdInvitationDetails>>
        fun fetchSentHousehold(): Completable
        fun sentHousehold(request: HouseholdDataContract.Request.SendInviteMember): Completable
        /**
         * withRemove defaults to false for every caller, and the use case's fetchHouseholdAccount
         * exposes no such argument.
         */
        fun fetchHouseholdAccount(withRemove: Boolean = false): Completable
        /**
         * RxJava 2 Observables cannot emit null, so a value that may be missing comes wrapped in
         * ClmOptional rather than as a nullable type.
         */
        fun getHouseholdAccount(): Observable<ClmOptional<HouseholdDataContract.Account>>
        fun fetchAccountType(accountCode: String): Completable
        fun getAccountType(accountCode: String): Observable<ClmOptional<HouseholdDataContract.AccountType>>
        fun fetchHouseholdBalance(): Completable
        fun getHouseholdBalance(): Observable<ClmOptional<TelmedexBalanceDataContract.TelmedexBalanceWrapper>>
        /**
         * Accept, cancel, reject and update key an invitation by a String invitationId, while
         * removeInvitation keys it by a Long id, so a caller must pass the key type each method
         * declares.
         */
        fun acceptInvitation(invitationId: String): Completable
        fun removeInvitation(id: Long): Completable
        fun cancelInvitation(invitationId: String): Completable
        fun rejectInvitation(invitationId: String): Completable
        fun updateInvitation(invitationId: String): Completable
        fun updateHouseholdCustomer(customerId: Long, request: HouseholdDataContract.Request.SendHouseholdCustomer): Completable
        fun fetchHouseholdCustomer(customerId: Long): Completable
        fun getHouseholdCustomer(customerId: Long): Observable<ClmOptional<HouseholdDataContract.HouseholdCustomer>>
        fun removeFromFamily(id: Long): Completable
        fun leaveFamily(): Completable
        fun makeAheadOfFamily(id: Long): Completable

    }

    /**
     * Follows most of the repository, but the received and sent getters take no Predicate and
     * fetchHouseholdAccount takes no withRemove flag, so those choices are fixed inside the
     * implementation. Several methods join an action and fetches under one name and one
     * Completable.
     */
    interface HouseholdUseCase {

        fun fetchHouseholdCustomers(): Completable
        fun getHouseholdCustomers(predicate: Predicate? = null): Observable<List<HouseholdDataContract.HouseholdCustomer>>
        fun fetchReceivedHousehold(): Completable
        fun getReceivedHousehold(): Observable<List<HouseholdDataContract.HouseholdInvitationDetails>>
        fun getSentHousehold(): Observable<List<HouseholdDataContract.HouseholdInvitationDetails>>
        fun fetchSentHousehold(): Completable
        fun sentInviteHouseholdAndFetchSentHousehold(request: HouseholdDataContract.Request.SendInviteMember): Completable
        fun fetchHouseholdAccount(): Completable
        fun getHouseholdAccount(): Observable<ClmOptional<HouseholdDataContract.Account>>
        fun fetchAccountType(accountCode: String): Completable
        fun getAccountType(accountCode: String): Observable<ClmOptional<HouseholdDataContract.AccountType>>
        fun fetchHouseholdBalance(): Completable
        fun getHouseholdBalance(): Observable<ClmOptional<TelmedexBalanceDataContract.TelmedexBalanceWrapper>>
        /**
         * A single Completable ends with exactly one onComplete or one onError, so a caller cannot
         * tell from it which part of the chain failed.
         */
        fun acceptInvitationAndFetchReceivedHouseholdAndFetchSentHouseholdAndFetchHouseholdCustomers(invitationId: String): Completable
        fun removeInvitationAndFetchSentHousehold(id: Long): Completable
        fun cancelInvitation(invitationId: String): Completable
        fun rejectInvitationAndFetchReceivedHousehold(invitationId: String): Completable
        fun updateInvitation(invitationId: String): Completable
        fun updateHouseholdCustomer(customerId: Long, request: HouseholdDataContract.Request.SendHouseholdCustomer): Completable
        fun fetchHouseholdCustomer(customerId: Long): Completable
        fun getHouseholdCustomer(customerId: Long): Observable<ClmOptional<HouseholdDataContract.HouseholdCustomer>>
        /**
         * Only the use case offers this lookup, by a Long id, and it emits an empty ClmOptional
         * when the value is absent.
         */
        fun getInvitation(id: Long): Observable<ClmOptional<HouseholdDataContract.HouseholdInvitationDetails>>
        fun refreshToken(): Completable
        fun getNotExpiredSentInvitation(): Observable<List<HouseholdDataContract.HouseholdInvitationDetails>>
        fun getHouseholdCustomersForFamilyList(): Observable<List<HouseholdDataContract.HouseholdCustomer>>
        fun removeFromFamily(id: Long): Completable
        fun leaveFamily(): Completable
        fun makeAheadOfFamily(id: Long): Completable
        fun getHouseholdCustomersForMemberList(): Observable<List<HouseholdDataContract.HouseholdCustomer>>

    }

    /**
     * The defaults describe an empty screen: a zero points balance, no account and no customer
     * details.
     */
    data class FamilyListViewState(
        val totalPointsBalance: Long = 0,
        val account: HouseholdDataContract.Account? = null,
        val customerDetails: CustomerDetails? = null,
        override val stateNetwork: String? = null,
        override val stateSync: String? = null
    ) : BaseViewModel.ApplicationViewState

    interface FamilyListViewModel : Architecture.ViewModel<FamilyListViewState> {

    }

    interface FamilyListView : Architecture.Screen<FamilyListPresenter>, BaseView {

        fun render(state: FamilyListViewState)

    }

    interface FamilyListPresenter : Architecture.Presenter {

    }

    /**
     * copy() on a data class is shallow, so a copied state shares the same percents ArrayList, and
     * adding to it through one state shows in every copy. listSent is a var, and because it sits
     * in the primary constructor, reassigning it changes equals and hashCode.
     */
    data class MemberListViewState(
        val customers: List<HouseholdDataContract.HouseholdCustomer> = listOf(),
        val totalPointsBalance: Long = 0,
        val account: HouseholdDataContract.Account? = null,
        val relationShipList: List<Dictionary> = listOf(),
        val customerDetails: CustomerDetails? = null,
        val percents: ArrayList<MemberPointsPercentage> = arrayListOf(),
        var listSent: List<HouseholdDataContract.HouseholdInvitationDetails> = listOf(),
        override val stateNetwork: String? = null,
        override val stateSync: String? = null
    ) : BaseViewModel.ApplicationViewState


    interface MemberListViewModel : Architecture.ViewModel<MemberListViewState> {

    }

    interface MemberListView : Architecture.Screen<MemberListPresenter>, BaseView {

        fun render(state: MemberListViewState)

    }

    interface MemberListPresenter : Architecture.Presenter {
        fun navigateToDetails(id: Long)
        /**
         * A default argument in an interface cannot be redeclared by an override, so every caller
         * that omits withAnalytics passes true.
         */
        fun onInviteMemberPressed(withAnalytics: Boolean = true)
        fun onStartHouseholdClicked()
        fun showOptionsMenu(id: Long, isChild: Boolean)
    }

    /**
     * These methods take Long ids, while the use case's accept and reject take String
     * invitationIds, so the two key types meet somewhere between them.
     */
    interface InviteListMemberViewModel : Architecture.ViewModel<InviteListViewState> {
        fun fetchReceivedAndSentInvitations()
        fun removeSent(id: Long)
        fun acceptReceived(id: Long)
        fun rejectReceived(id: Long)
    }

    interface InviteListMemberView : Architecture.Screen<InviteListMemberPresenter>, BaseView {

        /**
         * These are plain val Ints, not const. Their six values (-3 and 0 to 4) are all different,
         * so a new row kind must use a value not already taken.
         */
        companion object {
            val VIEW_TYPE_INVATE_MEMBER = -3
            val VIEW_TYPE_MEMBER_RECEIVE = 0
            val VIEW_TYPE_ADD_CHILDREN = 1
            val VIEW_TYPE_LABEL_SENT = 2
            val VIEW_TYPE_LABEL_RECEIVE = 3
            val VIEW_TYPE_MEMBER_SENT = 4
        }

        fun render(state: InviteListViewState)

    }

    interface InviteListMemberPresenter : Architecture.Presenter {
        fun invitateMember()
        fun showSentInvitationDetails(id: Long)
        fun showReceivedInvitationDetails(id: Long)
        fun showSentBottomMenu(id: Long)
        fun showReceivedBottomMenu(id: Long)
    }

    /**
     * The Stack() default is evaluated for each new instance, but copy() reuses the same Stack, so
     * every copied state pushes and pops one shared stack. java.util.Stack is last-in first-out,
     * and pop() on an empty stack throws EmptyStackException. The three fetched and updated flags
     * start false, customerMinimalAge starts at 18, and because it is a var it can change without
     * a copy.
     */
    data class MemberDetailsViewState(
        val stackOfChanges: Stack<HouseholdViewStateStack> = Stack(),
        val customerUpdated: Boolean = false,
        val householdCustomerFetched: Boolean = false,
        val householdAccountFetched: Boolean = false,
        val showProgress: Boolean = false,
        val customer: HouseholdDataContract.HouseholdCustomer? = null,
        val customerId: Long = 0,
        val customerDetails: CustomerDetails? = null,
        val items: List<MemberItemDetails> = listOf(),
        val isHeadOfHousehold: Boolean = false,
        val totalPointsBalance: Long = 0,
        val account: HouseholdDataContract.Account? = null,
        val accountId: Long = 0,
        val relationShipList: List<Dictionary> = listOf(),
        override val stateNetwork: String? = null,
        override val stateSync: String? = null,
        var customerMinimalAge: Int = "18".toInt(),
    ) : BaseViewModel.ApplicationViewState

    /**
     * Four values. sendHousehold takes a nullable parameter, and
     * MemberItemDetails.sendHouseholdParameter defaults to null, so items built without one carry
     * null.
     */
    enum class SendHouseholdParameter {
        REDEMPTION_PRIVILEGE,
        TAKE_LOAN_PRIVILEGE,
        CHILDENROLLMENT_PRIVILEGE,
        HOUSERELATIONSHIP
    }

    /**
     * sendHousehold describes one change at a time, a single SendHouseholdParameter and its
     * Boolean value, so several toggles mean several calls.
     */
    interface MemberDetailsViewModel : Architecture.ViewModel<MemberDetailsViewState> {
        val id: Long
        fun fetchData()
        fun prepareDependentPredicate(customerId: Long)
        fun clearDependentPredicate()
        fun sendHousehold(
            param: SendHouseholdParameter?,
            value: Boolean
        )

        fun popFromStackOfChanges()
    }

    interface MemberDetailsView : Architecture.Screen<MemberDetailsPresenter>, BaseView {

        /**
         * The values run from 0 to 6 with no gaps. MemberItemDetails.viewType defaults to 0, which
         * equals VIEW_TYPE_POINTS, so an item that never sets viewType has the points type.
         */
        companion object {
            const val VIEW_TYPE_POINTS = 0
            const val VIEW_TYPE_CARD = 1
            const val VIEW_TYPE_REDEMPTION = 2
            const val VIEW_TYPE_LOAN = 3
            const val VIEW_TYPE_CHILD_ENROLMENT = 4
            const val VIEW_TYPE_TRANSACTION = 5
            const val VIEW_TYPE_LEAVE = 6
        }

        fun render(state: MemberDetailsViewState)

    }

    interface MemberDetailsPresenter : Architecture.Presenter {
        fun navigateToTransactions(id: Long)
        fun navigateToLeave(id: Long)
        fun onCloseClicked()
        fun sendHousehold(param: SendHouseholdParameter?, value: Boolean)
    }

    /**
     * LEAVE is the default mode both here in the dialog state and in
     * ManageFamilyDialogDataTransfer, so a transfer built with only an id has LEAVE as its mode.
     */
    enum class ManageFamilyDialogMode {
        LEAVE,
        REMOVE,
        NOMINATE_AS_HEAD
    }

    /**
     * minimalAge is held as a String ("18"), while MemberDetailsViewState.customerMinimalAge is an
     * Int (18). Moving the value between them needs a conversion, and String.toInt() throws
     * NumberFormatException on text that is not a number.
     */
    data class ManageFamilyDialogViewState(
        val mode: ManageFamilyDialogMode = ManageFamilyDialogMode.LEAVE,
        val minimalAge: String = "18",
        val minOwnerAge: String = "",
        override val stateNetwork: String? = null,
        override val stateSync: String? = null
    ) : BaseViewModel.ApplicationViewState

    /**
     * removeFromFamily and nominateAsHeadOfFamily take an explicit id, while leaveFamily takes
     * none. The transfer property also carries an id and a mode.
     */
    interface ManageFamilyDialogViewModel :
        Architecture.ViewModel<ManageFamilyDialogViewState> {
        val transfer: ManageFamilyDialogDataTransfer
        fun removeFromFamily(id: Long)
        fun leaveFamily()
        fun nominateAsHeadOfFamily(id: Long)
    }

    interface ManageFamilyDialogView :
        Architecture.Screen<ManageFamilyDialogPresenter>, BaseView {

        fun render(state: ManageFamilyDialogViewState)
        /**
         * This is an event stream typed Any, so only the fact that it emits carries meaning, not
         * the emitted value.
         */
        fun leaveFamily(): Observable<Any>

    }

    interface ManageFamilyDialogPresenter : Architecture.Presenter {
        fun onCloseClicked()
    }

    /**
     * relationshipDictionary, listReceived and listSent are vars inside the primary constructor,
     * so reassigning any of them changes the state's equals and hashCode.
     */
    data class InviteListViewState(
        val customers: List<HouseholdDataContract.HouseholdCustomer> = listOf(),
        val account: HouseholdDataContract.Account? = null,
        val customerDetails: CustomerDetails? = null,
        var relationshipDictionary: List<Dictionary> = listOf(),
        var listReceived: List<HouseholdDataContract.HouseholdInvitationDetails> = listOf(),
        var listSent: List<HouseholdDataContract.HouseholdInvitationDetails> = listOf(),
        override val stateNetwork: String? = null,
        override val stateSync: String? = null,
    ) : BaseViewModel.ApplicationViewState

    /**
     * Nearly every field is a var in the primary constructor, so this state changes in place, and
     * each write changes equals and hashCode. An instance should not be kept as a key in a
     * hash-based set or map while it is still being edited. relationShipCode is the only non-null
     * text field.
     */
    data class InviteViewState(
        var relationshipDictionary: List<Dictionary> = listOf(),
        val prefixList: List<Dictionary> = listOf(),
        var emailPattern: String? = null,
        var phonePattern: String? = null,
        var name: String? = null,
        var lastName: String? = null,
        var email: String? = null,
        var prefixNumber: String? = null,
        var identifier: String? = null,
        var login: String? = null,
        var relationShipCode: String = "",
        var mobileNumber: String? = null,
        override val stateNetwork: String? = null,
        override val stateSync: String? = null
    ) : BaseViewModel.ApplicationViewState

    /**
     * setRelationShip takes an Int?, matching the view's relationshipSelected Observable<Int>,
     * while InviteViewState stores the relationship as the String relationShipCode.
     */
    interface InviteMemberViewModel: Architecture.ViewModel<InviteViewState> {
        fun mobileNumberChanged(mobileNumber: String?)

        fun prefixChanged(prefixSpinnerCode: String?)

        fun setName(name: String?)

        fun setLastName(lastName: String?)

        fun setEmail(email: String?)

        fun setIdentifier(identifier: String?)

        fun setLogin(login: String?)

        fun setRelationShip(it: Int?)

        fun sendInvite()
    }

    /**
     * Each input is exposed as its own Observable, and sendPressed and isProgramMemberChanged are
     * streams too, so the view model side learns of user actions only by subscribing to them.
     */
    interface InviteMemberView : Architecture.Screen<InviteMemberPresenter>, BaseView {

        fun render(state: InviteViewState)

        fun nameChanged(): Observable<String>

        fun surnameChanged(): Observable<String>

        fun identifierChanged(): Observable<String>

        fun mobileNumberChanged(): Observable<String>

        fun checkButtonVisibility()

        fun sendPressed(): Observable<Any>

        fun relationshipSelected(): Observable<Int>

        fun emailChanged(): Observable<String>

        fun hideProgramMemberView()

        fun showProgramMemberView()

        /**
         * Returns a non-null String, while the view model's prefixChanged accepts String?.
         */
        fun getPrefixSpinnerCode(): String

        fun isProgramMemberChanged(): Observable<Boolean>

    }

    interface InviteMemberPresenter : Architecture.Presenter {

        fun onPrefixChanged()

        fun getState(): InviteViewState
    }

    /**
     * details is typed List<Any>, so nothing checks its element types at compile time. Rows can be
     * told apart only by their runtime class, such as the ReceivedInvitationDetails*Data classes
     * below.
     */
    data class ReceivedInvitationDetailsState(
        val relationshipDictionary: List<Dictionary> = listOf(),
        val details: List<Any> = listOf(),
        override val stateNetwork: String? = null,
        override val stateSync: String? = null
    ) : BaseViewModel.ApplicationViewState

    interface ReceivedInvitationDetailsViewModel : Architecture.ViewModel<ReceivedInvitationDetailsState> {
        fun acceptReceived()
        fun rejectReceived()
        val id: Long
    }

    interface ReceivedInvitationDetailsView : Architecture.Screen<ReceivedInvitationDetailsPresenter>, BaseView {

        /**
         * The five values follow the order of the five ReceivedInvitationDetails*Data classes.
         * Names shared with the sent screen carry different numbers here: RELATIONSHIP is 2 rather
         * than 3, STATUS 3 rather than 4, and EXPIRATION_DATE 4 rather than 5.
         */
        companion object {
            const val VIEW_TYPE_NAME = 0
            const val VIEW_TYPE_CREATE_DATE = 1
            const val VIEW_TYPE_RELATIONSHIP = 2
            const val VIEW_TYPE_STATUS = 3
            const val VIEW_TYPE_EXPIRATION_DATE = 4
        }

        fun render(state: ReceivedInvitationDetailsState)

        fun acceptButtonPressed(): Observable<Any>

        fun rejectButtonPressed(): Observable<Any>

    }

    interface ReceivedInvitationDetailsPresenter : Architecture.Presenter {

    }

    data class SentInvitationDetailsState(
        val relationshipDictionary: List<Dictionary> = listOf(),
        val details: List<Any> = listOf(),
        override val stateNetwork: String? = null,
        override val stateSync: String? = null
    ) : BaseViewModel.ApplicationViewState

    interface SentInvitationDetailsViewModel : Architecture.ViewModel<SentInvitationDetailsState> {
        val id: Long
    }

    interface SentInvitationDetailsView : Architecture.Screen<SentInvitationDetailsPresenter>, BaseView {

        /**
         * There are six values from 0 to 5, one for each SentInvitationDetails*Data class. EMAIL
         * at 1 pushes every later name one higher than its value on the received screen.
         */
        companion object {
            const val VIEW_TYPE_NAME = 0
            const val VIEW_TYPE_EMAIL = 1
            const val VIEW_TYPE_SEND_DATE = 2
            const val VIEW_TYPE_RELATIONSHIP = 3
            const val VIEW_TYPE_STATUS = 4
            const val VIEW_TYPE_EXPIRATION_DATE = 5
        }

        fun render(state: SentInvitationDetailsState)

    }

    interface SentInvitationDetailsPresenter : Architecture.Presenter {

    }

    /**
     * Each row class pairs a title with one value, and every field defaults to an empty string, so
     * a row built with no arguments is blank.
     */
    data class ReceivedInvitationDetailsNameData(
        val title: String = "",
        val name: String = "",
        val initials: String = ""
    )

    data class ReceivedInvitationDetailsCreateDateData(
        val title: String = "",
        val createDate: String = ""
    )

    data class ReceivedInvitationDetailsRelationshipData(
        val title: String = "",
        val relationship: String = ""
    )

    data class ReceivedInvitationDetailsStatusData(
        val title: String = "",
        val status: String = ""
    )

    data class ReceivedInvitationDetailsExpirationDateData(
        val title: String = "",
        val expirationDate: String = ""
    )

    data class SentInvitationDetailsNameData(
        val title: String = "",
        val name: String = "",
        val initials: String = ""
    )

    data class SentInvitationDetailsEmailData(
        val title: String = "",
        val email: String = ""
    )

    data class SentInvitationDetailsSendDateData(
        val title: String = "",
        val sendDate: String = ""
    )

    data class SentInvitationDetailsRelationshipData(
        val title: String = "",
        val relationship: String = ""
    )

    data class SentInvitationDetailsStatusData(
        val title: String = "",
        val status: String = ""
    )

    data class SentInvitationDetailsExpirationDateData(
        val title: String = "",
        val expirationDate: String = ""
    )

    /**
     * These result classes add no fields, so observers tell the outcomes apart only by their type,
     * for example with an is check.
     */
    class HouseholdCustomerLeaveResult : SuccessResult()
    class HouseholdCustomerLeaveResultError(title: String, message: String) : ErrorResult(title, message)
    class HouseholdAddInviteAndFetchedSentHouseholdResult : SuccessResult()
    class HouseholdCheckButtonVisibilityResult : SuccessResult()
    class AcceptInvitationDetailsSuccessResult : SuccessResult()
    class RejectInvitationDetailsSuccessResult : SuccessResult()
    /**
     * Unlike HouseholdCustomerLeaveResultError, this one passes only a message to ErrorResult and
     * no title.
     */
    class AllSlotsAreFilledErrorResult(message: String): ErrorResult(message)

    /**
     * These are the element type of MemberDetailsViewState.stackOfChanges, which is read last-in
     * first-out.
     */
    enum class HouseholdViewStateStack {
        SHOW_PROGRESS,
        ALL
    }

    /**
     * Both fields are serializable: the Long directly, and the enum by its constant name. This
     * lets LeaveRoute and RemoveMemberRoute carry the class inside a Serializable route.
     */
    data class ManageFamilyDialogDataTransfer(
        val id: Long,
        val mode: ManageFamilyDialogMode = ManageFamilyDialogMode.LEAVE
    ) : Serializable

    /**
     * Because the class is sealed, a when over it can be exhaustive without an else branch. A
     * Serializable object that is read back from serialized form is a new instance, so match
     * routes with is rather than ===.
     */
    sealed class FamilyRoute : Serializable {

        object MemberRoute : FamilyRoute()
        object ChildMemberRouter : FamilyRoute()
        class AccountDetailRoute(val id: Long) : FamilyRoute()
        class LeaveRoute(val transfer: ManageFamilyDialogDataTransfer) : FamilyRoute()
        class RemoveMemberRoute(val transfer: ManageFamilyDialogDataTransfer) : FamilyRoute()
        class TransactionRoute(val id: Long) : FamilyRoute()
        class ReceivedInvitationDetailsRoute(val id: Long) : FamilyRoute()
        class SentInvitationDetailsRoute(val id: Long) : FamilyRoute()


    }

    /**
     * Unlike the routes, these tab types are not Serializable, since each FamilyTab holds a live
     * Fragment.
     */
    data class FamilyTabs(
        val fragmentsWithTitles: List<FamilyTab>
    )

    /**
     * titleRes is an Android resource id for the tab title, passed as an Int.
     */
    data class FamilyTab(
        val titleRes: Int,
        val view: Fragment
    )

    /**
     * percent is a var that starts at 0.0, so a MemberPointsPercentage changes in place, and
     * because copy() is shallow, that change is visible in every state that shares the list.
     */
    data class MemberPointsPercentage(
        val id: Long = 0,
        var percent: Double = 0.0
    )

    /**
     * Most fields are vars, so an item changes in place. By default it is unchecked, inactive, has
     * leave allowed, carries no parameter and has viewType 0.
     */
    data class MemberItemDetails(
        val label: String = "",
        val text: String = "",
        var isChecked: Boolean = false,
        var viewType: Int = 0,
        var canLeave: Boolean = true,
        var sendHouseholdParameter: SendHouseholdParameter? = null,
        var isActive: Boolean = false,
    )

}
