/*
 * Declares the contract for a message board feature: a use case and repository that serve messages
 * as Rx streams, plus screen, presenter and view model interfaces for four screens (board,
 * details, search, search result). Each screen's view is typed to its presenter through
 * Architecture.Screen, and its render method takes the same view-state class that its view model
 * is typed with through Architecture.ViewModel. The use case and repository mirror each other's
 * read, delete and mark-as-read calls. A sealed Serializable route hierarchy carries the id or
 * query that the board and search screens pass to the next screen.
 */
package com.talronor.clm.mobile.telmedex.communication

import com.talronor.clm.mobile.telmedex.communication.data.model.TelmedexMessageDataContract
import com.talronor.clm.mobile.telmedex.communication.data.model.realm.TelmedexMessage
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmOptional

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.io.Serializable

interface TelmedexMessageBoardContract {

    companion object {

        const val COMPONENT_TAG = "messageBoard"
        const val MESSAGE_DATE_FORMATTER = "MESSAGE_DATE_FORMATTER"

        // APPLICATION FORMATS

        const val MESSAGE_DATE_APP_FORMAT = "HH:mm:ss dd/MM/yyyy"

        val EDIT_CUSTOMER = "EDIT_CUSTOMER"

        val MESSAGE_TYPE_1 = 1
        val MESSAGE_TYPE_2 = 2
        val MESSAGE_TYPE_3 = 3
        val MESSAGE_TYPE_4 = 4

        val MESSAGE_BOARD_TAG = "MessageBoard"

    }

    /**
     * Stream-returning calls give lists and details, while Completable calls signal only success
     * or failure of a write or refresh.
     */
    interface TelmedexMessageBoardUseCase {


        /**
         * The null default lets callers omit the predicate; an implementing class cannot restate
         * this default.
         */
        fun getMessages(
            predicate: Predicate? = null
        ): Observable<List<TelmedexMessageDataContract.TelmedexMessage>>

        /**
         * The message is wrapped in ClmOptional because RxJava 2 streams cannot emit null, so "no
         * such message" has to travel as an empty optional.
         */
        fun getMessageDetails(id: Long): Observable<ClmOptional<TelmedexMessageDataContract.TelmedexMessage>>

        fun deleteMessage(messageId: Long): Completable
        fun markAsReadIfNeededAndUpdateMessageDetails(messageId: Long): Completable
        /**
         * Emits a single count, unlike getMessages, which keeps emitting.
         */
        fun getUnreadMessagesCount(): Single<Int>
        /**
         * Unlike the repository's update calls, this one takes no status list, so its
         * implementation must supply the statuses the repository needs.
         */
        fun updateMessages(): Completable

    }

    /**
     * Implementations must meet both the general and the local repository contracts of the core
     * architecture.
     */
    interface TelmedexMessageBoardRepository : Architecture.Repository, Architecture.LocalRepository {

        fun getMessages(
            predicate: Predicate? = null
        ): Observable<List<TelmedexMessageDataContract.TelmedexMessage>>

        fun getMessageDetails(messageId: Long): Observable<ClmOptional<TelmedexMessageDataContract.TelmedexMessage>>
        fun deleteItem(messageId: Long): Completable
        fun markAsReadIfNeededAndUpdateMessageDetails(messageId: Long): Completable
        fun updateMessages(statuses: List<String>): Completable
        fun updateMessagesTotal(statuses: List<String>): Completable
        fun updateMessageDetails(id: Long): Completable
        /**
         * Counts messages whose status is in the given list; the use case exposes this as
         * getUnreadMessagesCount.
         */
        fun fetchMessagesCount(statuses: List<String>): Single<Int>

    }


    interface TelmedexMessageBoardView : Architecture.Screen<TelmedexMessageBoardPresenter>, BaseView {
        fun render(state: TelmedexMessageBoardViewState)
    }

    interface TelmedexMessageBoardPresenter : Architecture.Presenter {
        fun onDeleteClicked(messageId: Long)
        fun goToDetails(messageId: Long)
        fun onMarkAsReadClicked(messageId: Long)
        fun onSearchClicked()
    }

    interface TelmedexMessageBoardViewModel : Architecture.ViewModel<TelmedexMessageBoardViewState> {
        fun deleteItem(messageId: Long)
        fun markAsRead(messageId: Long)
    }

    /**
     * An empty list by default, so the board can render before the first emission.
     */
    data class TelmedexMessageBoardViewState(
        val messagesList: List<TelmedexMessageDataContract.TelmedexMessage> = emptyList()
    )

    interface TelmedexMessageDetailsView :
        Architecture.Screen<TelmedexMessageDetailsPresenter>,
        BaseView {
        fun render(state: TelmedexMessageDetailsViewState)
    }

    interface TelmedexMessageDetailsPresenter : Architecture.Presenter {

        fun onDeleteClicked()
    }

    interface TelmedexMessageDetailsViewModel :
        Architecture.ViewModel<TelmedexMessageDetailsViewState> {

        fun deleteMessage()
        /**
         * deleteMessage and the presenter's onDeleteClicked take no id; this property is the only
         * message id that the details contract exposes.
         */
        val messageId: Long
    }

    /**
     * The default is a new realm TelmedexMessage, so that realm class implements the data-contract
     * interface. Unlike the board state, these fields are var.
     */
    data class TelmedexMessageDetailsViewState(
        var messageDetails: TelmedexMessageDataContract.TelmedexMessage = TelmedexMessage(),
        var showProgress:Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Carries no data: its type alone tells observers that a delete succeeded.
     */
    class TelmedexMessageDeletedResult : SuccessResult()

    interface TelmedexMessageSearchPresenter : Architecture.Presenter {
        fun onBackPressed()
        fun onSearchDoneClicked(query: String)
        fun onSearchSuggestionItemClicked(messageId: Long)
        fun onSearchRecentItemClicked(item: ClmSearchContract.SearchItem.SearchRecentItem)
        fun onClearInputSearchPressed()
    }

    interface TelmedexMessageSearchViewModel : Architecture.ViewModel<TelmedexMessageSearchViewState> {

        companion object {
            const val SEARCH_TAG = "MessageSearchTag"
        }

        /**
         * prepareDependentPredicate and clearSearchPredicate pair with the two predicate result
         * classes below, so observers can tell which step finished.
         */
        fun queryData(query: String)
        fun requestLastSearchData()
        fun requestAllSearchData()
        fun prepareDependentPredicate(query: String)
        fun clearSearchPredicate()
        fun saveRecentSearch(query: String)
    }

    /**
     * Like TelmedexMessageDeletedResult, these are empty markers told apart by type.
     */
    class CleanSearchPredicateForMessageSuccessResult : SuccessResult()
    class SavedRecentSearchMessageSuccessResult : SuccessResult()
    class PrepareDependentPredicateForMessageSuccessResult : SuccessResult()

    /**
     * query is var, unlike items, so it can be changed on an existing state instance.
     */
    data class TelmedexMessageSearchViewState(
        val items: List<ClmSearchContract.SearchItem> = emptyList(),
        var query: String = "",
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexMessageSearchView :
        Architecture.Screen<TelmedexMessageSearchPresenter>, BaseView {
        fun render(state: TelmedexMessageSearchViewState)
        fun cleanSearchInput()
        /**
         * Exposes the input's text changes as a stream for the search screen to query against.
         */
        fun queryTextChanged(): Observable<String>
    }

    interface TelmedexMessageSearchResultPresenter : Architecture.Presenter {

        fun onSearchPressed()
        fun onFilterPressed()
        fun onMarkAsReadClicked(messageId: Long)
        fun goToDetails(messageId: Long)
        fun onDeleteClicked(messageId: Long)
    }

    interface TelmedexMessageSearchResultViewModel :
        Architecture.ViewModel<TelmedexMessageSearchResultViewState> {
        fun deleteItem(messageId: Long)
        fun markAsRead(messageId: Long)
        /**
         * The query this screen shows; TelmedexSearchMessageSearchResultRoute carries the same
         * string to it.
         */
        val query: String
    }

    interface TelmedexMessageSearchResultView :
        Architecture.Screen<TelmedexMessageSearchResultPresenter>, BaseView {

        fun render(state: TelmedexMessageSearchResultViewState)
    }

    /**
     * filterAmount starts at 0 and showProgress at false, so a fresh state shows no filter count
     * and no spinner.
     */
    data class TelmedexMessageSearchResultViewState(
        val query: String = "",
        val messagesList: List<TelmedexMessageDataContract.TelmedexMessage> = emptyList(),
        val filterAmount: Int = 0,
        val showProgress: Boolean = false,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Serializable so a route can go wherever a Serializable is required. The search route has no
     * payload, so it is a singleton object, while the others hold an id or query.
     */
    sealed class TelmedexMessageBoardRoute : Serializable {

        object TelmedexMessageSearchRoute : TelmedexMessageBoardRoute()
        class TelmedexMessageDetailsRoute(val id: Long) : TelmedexMessageBoardRoute()
        /**
         * Leads to details from search rather than from the board; its id field is named
         * differently from TelmedexMessageDetailsRoute's id.
         */
        class TelmedexSearchMessageToDetailsRoute(val messageId: Long) : TelmedexMessageBoardRoute()
        class TelmedexSearchMessageSearchResultRoute(val query: String) : TelmedexMessageBoardRoute()

    }
}
