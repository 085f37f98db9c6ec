/*
 * Drives the help list screen. On lifecycle creation it logs which list variant is shown, then
 * connects the view's search text to the view model and its contact clicks to the router. Item
 * taps open an article by id or a category by title. Each view state passed to onViewStateChanged
 * is handed straight to the view for rendering. Subscriptions are collected in the shared
 * disposables.
 */
package com.talronor.clm.mobile.telmedex.web_component.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexHelpComponentScreen
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexHelpComponentViewModel
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexHelpViewState
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexHelpComponentItem
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexHelpComponentItemType
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexHelpComponentRoute.TelmedexHelpContactRoute
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexHelpComponentRoute.TelmedexHelpArticleRoute
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexHelpComponentRoute.TelmedexHelpCategoryRoute
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class TelmedexHelpComponentPresenter(
    val view: TelmedexHelpComponentScreen,
    viewModel: TelmedexHelpComponentViewModel,
    val router: Router,
    private val analytics: ClmAnalytics,
    uiEventHandler: UiEventHandler,
) : BasePresenter<TelmedexHelpViewState, TelmedexHelpComponentViewModel>(viewModel, uiEventHandler), TelmedexWebComponentContract.TelmedexHelpComponentPresenter {

    /**
     * Runs on the ON_CREATE lifecycle event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onStart() {
        // Any exception thrown in this block falls back to logging the categories view.
        try {
            val helpItems = viewModel.state.helpItems
            if (!helpItems.isNullOrEmpty()) {
                val articleItem = helpItems.get(0)
                // A description on the first item is taken to mean the list holds articles; a
                // first item whose description is null logs categories instead.
                if (articleItem.description != null) {
                    analytics.logView(TelmedexGoogleAnalyticsClassName.HELP_LIST_ARTICLES.first,TelmedexGoogleAnalyticsClassName.HELP_LIST_ARTICLES.second)
                } else {
                    analytics.logView(TelmedexGoogleAnalyticsClassName.HELP_LIST_CATEGORIES.first, TelmedexGoogleAnalyticsClassName.HELP_LIST_CATEGORIES.second)
                }
            } else {
                // A null or empty item list is logged as the categories view.
                analytics.logView(TelmedexGoogleAnalyticsClassName.HELP_LIST_CATEGORIES.first, TelmedexGoogleAnalyticsClassName.HELP_LIST_CATEGORIES.second)
            }
        } catch (_: Exception) {
            analytics.logView(TelmedexGoogleAnalyticsClassName.HELP_LIST_CATEGORIES.first, TelmedexGoogleAnalyticsClassName.HELP_LIST_CATEGORIES.second)
        }

        // Debounce acts only after 300 ms with no new text, so quickly typing "abc" issues one
        // query; debounce emits off the main thread, so results are moved back to it before the
        // view model is called.
        view.observeSearchTextChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { query ->
                if (query.isEmpty()) {
                    // An empty query, such as after clearing the field, restores the unfiltered
                    // data instead of searching.
                    viewModel.refreshNoQueryData()
                } else {
                    viewModel.queryArticles(query)
                }
            }
            .addTo(disposables)

        // Contact clicks go straight to the contact route, with no debounce.
        view.observeContactClicks()
            .subscribe {
                router.nextScreen(TelmedexHelpContactRoute)
            }
            .addTo(disposables)
    }

    override fun onHelpItemClicked(helpItem: TelmedexHelpComponentItem) {
        // Only ARTICLE items open an article, keyed by id; every other type is routed as a
        // category keyed by its title.
        if (helpItem.type == TelmedexHelpComponentItemType.ARTICLE) {
            router.nextScreen(TelmedexHelpArticleRoute(helpItem.id))
        } else {
            router.nextScreen(TelmedexHelpCategoryRoute(helpItem.title))
        }
    }

    override fun onViewStateChanged(state: TelmedexHelpViewState) {
        // Rendering is left entirely to the view; the presenter keeps no copy of the state.
        view.render(state)
    }

     override fun sendAnalytics() {
        // Not called within this class; it logs the search view separately from the list views
        // logged in onStart.
        analytics.logView(TelmedexGoogleAnalyticsClassName.HELP_SEARCH.first,TelmedexGoogleAnalyticsClassName.HELP_SEARCH.second)
    }
}
