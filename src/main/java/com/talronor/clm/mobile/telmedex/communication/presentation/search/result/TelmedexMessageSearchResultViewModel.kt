/*
 * Loads the messages that match a search query and keeps them in the view state, reloading
 * whenever the shared MESSAGES filter changes. On construction it stores the query, starts the
 * first load, registers a filter listener, then logs a search-result view event with the query and
 * screen name. The latest load's subscription is tracked separately, so each reload cancels the
 * one before it. Mark-as-read and delete calls go to the same use case, and their subscriptions
 * are tied to the view model's lifetime.
 */
package com.talronor.clm.mobile.telmedex.communication.presentation.search.result

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TelmedexMessageSearchResultViewModel(
    override val app: Application,
    override val query: String
) : TelmedexViewModel<TelmedexMessageBoardContract.TelmedexMessageSearchResultViewState>(app),
    TelmedexMessageBoardContract.TelmedexMessageSearchResultViewModel {
    private val firebase: TelmedexFirebase = app.injector.instance()

    private val useCase: TelmedexMessageBoardContract.TelmedexMessageBoardUseCase = app.injector.instance()
    private var messagesListener: MessagesSearchFilterListener? = null
    /**
     * Holds only the most recent getMessages subscription, so the next refresh can dispose it.
     */
    private var messagesDisposable: Disposable? = null

    override fun getDefaultViewState(): TelmedexMessageBoardContract.TelmedexMessageSearchResultViewState =
        TelmedexMessageBoardContract.TelmedexMessageSearchResultViewState()

    init {
        state = state.copy(query = query)

        refreshMessages()

        messagesListener = MessagesSearchFilterListener()
        addFilterListener(FilterType.MESSAGES, messagesListener!!)

        firebase.log(
            CLMFirebase.StandardEvents.VIEW_SEARCH_RESULT,
            mapOf(
                CLMFirebase.Parameters.SEARCH_TERM to query,
                CLMFirebase.Parameters.SCREEN_NAME to screenName
            )
        )
    }

    /**
     * Disposing the previous subscription first stops results from an outdated filter from
     * overwriting newer ones. The filter count is taken when the load starts, so a result is
     * stored together with the count of the filter that produced it.
     */
    private fun refreshMessages() {
        messagesDisposable?.dispose()
        // With no MESSAGES filter entry, the count falls back to 0 and a null predicate is passed
        // to getMessages.
        val activeFiltersCount = (filterSingleton.filters[FilterType.MESSAGES]?.activeFilterCount)
            ?: 0
        messagesDisposable = useCase.getMessages((filterSingleton.filters[FilterType.MESSAGES])?.predicate)
            .subscribeWith(ViewModelObserver(this) {
                state = state.copy(messagesList = it, filterAmount = activeFiltersCount)
            })
        disposables.add(messagesDisposable!!)
    }

    override fun markAsRead(messageId: Long) {
        useCase.markAsReadIfNeededAndUpdateMessageDetails(messageId)
            .subscribeWith(
                ViewModelCompletableObserver(
                    this,
                    showError = !CommonConfig.SHOW_ERROR
                )
            ).addTo(disposables)
    }

    override fun deleteItem(messageId: Long) {
        useCase.deleteMessage(messageId)
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)
    }

    /**
     * The listener is removed before super.onCleared, so a later filter change cannot reach this
     * cleared view model.
     */
    override fun onCleared() {
        messagesDisposable?.dispose()
        messagesListener?.let {
            removeFilterListener(FilterType.MESSAGES, it)
        }
        super.onCleared()
    }

    inner class MessagesSearchFilterListener : BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() {
            refreshMessages()
        }
    }
}
